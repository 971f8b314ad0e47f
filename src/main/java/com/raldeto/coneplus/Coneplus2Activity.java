/*
 * Lays out a flat sheet pattern from four entered sizes (W, D, H, thickness t) and a density,
 * draws it with optional dimensions, construction lines and figures, and exports it as DXF or
 * JPEG. calculate() parses the fields and fills shared fields: angles, the radii r and R1, the
 * points p0 to p7 with mirrored copies, sheet size, area, volumes, weights and the pixel scale.
 * draw(), its helpers and getdxfcode() work from those fields rather than the inputs, so
 * calculate() must run first for current values. Two-finger moves on the image pan canvas1 or
 * change scale and redraw; radio buttons reload units and density, then click the calculate
 * button.
 */
package com.raldeto.coneplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Coneplus2Activity extends Activity {
    /**
     * Sizes and angles shared across methods. calculate() parses w, d, t and h, then reduces w and
     * d in place by 1.4·t·cos(a0/2), so after a calculation w and d no longer equal the entered
     * text while t still does. Angles are in radians except start_angle and sweep_angle, which
     * calculate() stores in degrees.
     */
    double w, d, t, h, R1, r, h2, deltax1, deltay1, deltax2, deltay2, b1, b2, b3, h3, a1, a0, a2, a3, start_angle, sweep_angle,
            w1;
    /**
     * Layout points in drawing units, with y growing downward as on the canvas. calculate() sets
     * every coordinate; draw(), get_dim(), get_red_lines() and getdxfcode() read them through
     * their x and y fields.
     */
    pointx p0 = new pointx();
    pointx p1 = new pointx();
    pointx p2 = new pointx();
    pointx p3 = new pointx();
    pointx p4 = new pointx();
    pointx p5 = new pointx();
    pointx p6 = new pointx();
    pointx p7 = new pointx();
    /**
     * Mirror images of p1 to p5 across the y axis: same y, negated x, so the outline is symmetric
     * about x = 0.
     */
    pointx p11 = new pointx();
    pointx p22 = new pointx();
    pointx p33 = new pointx();
    pointx p44 = new pointx();
    pointx p55 = new pointx();

    /**
     * Bounding sheet: x is the larger of the full widths at p2 and p3, y the larger of their
     * heights below p0.
     */
    pointx sheet_size = new pointx();
    /**
     * Text of the last DXF built by getdxfcode(), kept after it is written.
     */
    String dxfcode;
    /**
     * Results of calculate(); get_dim() and get_text() round them to two decimals in place.
     */
    double volume_gross,volume_net,weight_gross,weight_net,density,area;
    String units_l,units_mass,material;
    Button btn_calculate;
    TextView tv_t,tv_w,tv_d,tv_h,tv_density, tv_header;
    EditText et_t2,et_w2,et_d2,et_h2,et_density2;
    Spinner spinner;
    boolean hide_dim = false;
    int bitmap_offset=100;
    /**
     * Set inside the bitMap1 initializer below, to 500 and 700 px. Field initializers run top to
     * bottom, so bitmap_offset has to stay declared above bitMap1, or it would still be 0 when the
     * size is computed.
     */
    int bitmap_size_x ,  bitmap_size_y ;
    // drawing area plus a margin of bitmap_offset on each side
    Bitmap bitMap1 = Bitmap.createBitmap(bitmap_size_x = bitmap_offset * 2 + 300, bitmap_size_y = bitmap_offset * 2 + 500,
            Bitmap.Config.ARGB_8888);
    /**
     * All drawing goes through this canvas, so its matrix is shared state: onCreate moves the
     * origin once and each pan() adds a 3 px step that no later method undoes.
     */
    Canvas canvas1 = new Canvas(bitMap1);
    Paint paint = new Paint();
    /**
     * Pixels per drawing unit. calculate() resets it to (250 − 100)/R1, so R1 spans 150 px (for R1
     * = 200 that is 0.75 px per unit); zoom() then multiplies it until the next calculation.
     */
    double scale;
    ImageView imageView3, imageView4;
    ToggleButton tb_dim,tb_text,tb_red,tb_circle;
    RadioButton rb_steel, rb_copper,rb_al;
    RadioButton rb_mm, rb_in;
    ScrollView scrollview;
    /**
     * Movement of the first finger between the last two sampled move events; pan() reads only
     * their signs.
     */
    float dx, dy;
    int upPI = 0;
    int downPI = 0;
    boolean inTouch = false;
    String result = "";
    /**
     * Finger positions at the end of the previous touch event; the listener copies finger1 and
     * finger2 into these after every event, sampled or not.
     */
    PointF finger1_last = new PointF();
    PointF finger2_last = new PointF();
    PointF finger1 = new PointF();
    PointF finger2 = new PointF();
    boolean error;
    /**
     * delay_time counts move events so that only some are sampled; l and l_last are the
     * whole-pixel gaps between the two fingers at the current and previous sample.
     */
    int delay_time,l,l_last;
    String[] items;
    MyKeyboard kb2;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coneplus2);
        kb2= findViewById(R.id.kb2);
        // With FLAG_ALT_FOCUSABLE_IM set on a focusable window, the window is placed as if it does
        // not need to interact with the input method, so the platform soft keyboard stays away
        // from the entry fields.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // kb2 starts hidden; cal_clculate() hides it again, and onBackPressed() only closes the
        // screen while it is hidden.
        kb2.setVisibility(View.GONE);
        // Create an ad.
        mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        // Moves the origin to (250, 175), the horizontal centre and a quarter of the height, where
        // p0 = (0, 0) is drawn. This translation stays on canvas1 for its lifetime and later pans
        // add to it.
        canvas1.translate(bitmap_size_x / 2, bitmap_size_y / 4);
        spinner = findViewById(R.id.spinner);
        et_t2 = findViewById(R.id.et_t2);
        et_w2 = findViewById(R.id.et_w2);
        et_d2 = findViewById(R.id.et_d2);
        et_h2 = findViewById(R.id.et_h2);
        et_density2 = findViewById(R.id.et_density2);

        tv_t = findViewById(R.id.tv_t);
        tv_w = findViewById(R.id.tv_w);
        tv_d = findViewById(R.id.tv_d);
        tv_h = findViewById(R.id.tv_h);
        tv_density = findViewById(R.id.tv_density);
        scrollview = findViewById(R.id.scrollview);
        tv_header = findViewById(R.id.tv_header);

        rb_steel = findViewById(R.id.rb_steel);
        rb_copper = findViewById(R.id.rb_copper);
        rb_al = findViewById(R.id.rb_al);

        rb_mm = findViewById(R.id.rb_mm);
        rb_in = findViewById(R.id.rb_in);

        btn_calculate = findViewById(R.id.btn_calculate);
        tb_dim= findViewById(R.id.tb_dim);
        tb_text= findViewById(R.id.tb_text);
        tb_red= findViewById(R.id.tb_red);
        tb_circle= findViewById(R.id.tb_circle);
        imageView3 = findViewById(R.id.imageView3);
        imageView4 = findViewById(R.id.imageView4);

        scrollview = findViewById(R.id.scrollview);

        // Each of the five entry fields, density included, is paired with kb2 through
        // global.setKeyboard.
        global.setKeyboard( et_t2, kb2);
        global.setKeyboard( et_w2, kb2);
        global.setKeyboard( et_d2, kb2);
        global.setKeyboard( et_h2, kb2);
        global.setKeyboard( et_density2, kb2);

        // The starting values match steel in millimetres: 7.85 is the same density get_material()
        // sets for that pair. get_units() then overwrites the unit strings and labels from
        // whichever unit button the layout has checked.
        density=7.85;
        et_density2.setText("7.85");
        units_l =  " mm";
        units_mass = " kg";
        material = "Steel";
        get_units();


        // Two-finger drags on the drawing pan and zoom it, while one finger is left to the scroll
        // view.
        imageView4.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {

                int action = e.getActionMasked();
                int actionIndex = e.getActionIndex();
                int pointerCount = e.getPointerCount();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        inTouch = true;
                        downPI = actionIndex;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        downPI = actionIndex;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // collect_touch_data refreshes positions and gaps only on every fourth
                        // move; between samples pan() and zoom() below repeat the step computed
                        // from the last sampled values.
                        collect_touch_data(e, pointerCount);

                        // While two fingers are down the parent ScrollView is told not to take the
                        // gesture, otherwise its scrolling would take over the pinch; with one
                        // finger it may scroll again.
                        if (pointerCount == 2) {
                            scrollview.requestDisallowInterceptTouchEvent(true);
                        } else {
                            scrollview.requestDisallowInterceptTouchEvent(false);
                        }
                        if (pointerCount == 2) {
                            pan();
                            zoom();
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        upPI = actionIndex;
                        break;

                    case MotionEvent.ACTION_UP:
                        inTouch = false;
                        upPI = actionIndex;
                        break;
                }

                // Runs after every event, so at each sample dx, dy and l_last are measured from
                // the positions of the previous sample; between samples finger1 and finger2 do not
                // change, so these copies just repeat them.
                finger1_last.x = finger1.x;
                finger1_last.y = finger1.y;
                finger2_last.x = finger2.x;
                finger2_last.y = finger2.y;

                // Returning true claims the gesture, so the move and pointer events that follow
                // keep arriving here.
                return true;
            }
        });

        // Position 0 is a prompt; picking 1 writes the DXF file and picking 2 the JPEG.
        items = new String[]{"Export", "Frustum Cone With Square Base.dxf", "Frustum Cone With Square Base.jpg"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, items);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch sets the spinner back to 0 so the same export can be chosen again.
                // That reset fires this callback once more with position 0, which lands in the
                // default branch, where setSelection(0) no longer changes anything and the cycle
                // stops.
                switch (position) {
                    case 1:
                        spinner.setSelection(0, true);

                        // Any IOException from building or writing the file shows the error dialog
                        // instead of the saved one. The DXF holds the points of the last
                        // calculate().
                        try {
                            getdxfcode();
                            alertfilesaved();
                        } catch (IOException e) {
                            alertfileerror();
                        }
                        break;

                    case 2:
                        spinner.setSelection(0, true);

                        try {
                            // Saves what bitMap1 currently holds, including panning, zoom and
                            // every option drawn on it.
                            savebitmap(bitMap1);
                            alertfilesaved();
                        } catch (IOException e) {
                            alertfileerror();
                        }
                        break;

                    default:
                        spinner.setSelection(0, true);


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Another interface callback
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen only when kb2 is already hidden; otherwise the first press just
        // hides it.
        if(kb2.getVisibility()==View.GONE)
            finish();

        kb2.setVisibility(View.GONE);

    }

    /**
     * Button handler: hides kb2, recomputes, then redraws. draw() runs even when calculate()
     * returns early, and then shows the points of the last calculation that finished.
     */
    public void cal_clculate(View view) throws IOException {
        kb2.setVisibility(View.GONE);

        calculate();
        draw();

    }


    /**
     * Reads the fields, derives the layout points, sheet size, area, volumes and weights into
     * fields, and resets scale so that R1 fits the bitmap. Every value draw() and getdxfcode()
     * need is set here.
     */
    public void calculate() {
        error = false;
        allzero();

        if (et_t2.getText().toString().isEmpty()) {
            alert1();
            error = true;
            return;
        }
        if (et_w2.getText().toString().isEmpty()) {
            alert1();
            error = true;
            return;
        }
        if (et_d2.getText().toString().isEmpty()) {
            alert1();
            error = true;
            return;
        }
        if (et_h2.getText().toString().isEmpty()) {
            alert1();
            error = true;
            return;
        }
        et_t2.clearFocus();
        et_w2.clearFocus();
        et_d2.clearFocus();
        et_h2.clearFocus();
        et_density2.clearFocus();

        // Text that is not a number, such as a lone '.', makes parseDouble throw
        // NumberFormatException, which is not caught here.
        w = Double.parseDouble(et_w2.getText().toString());
        d = Double.parseDouble(et_d2.getText().toString());
        t = Double.parseDouble(et_t2.getText().toString());
        h = Double.parseDouble(et_h2.getText().toString());
        density = Double.parseDouble(et_density2.getText().toString());
        // W equal to D passes, with w1 and a0 both 0. On W < D the method returns before any point
        // changes.
        if (w < d) {
            alert1();
            return;
        }

        // Worked example with W = 200, D = 100, H = 100, t = 2: w1 = 50 and a0 = 2·atan(0.5) ≈
        // 0.927, so cos(a0/2) ≈ 0.894 and both widths drop by 1.4·2·0.894 ≈ 2.50, giving w ≈
        // 197.50 and d ≈ 97.50.
        w1 = (w - d) * 0.5;
        a0 = 2 * Math.atan(w1 / h);
        w = w - 1.4 * t * Math.cos(a0 / 2);
        d = d - 1.4 * t * Math.cos(a0 / 2);
        // w1 is recomputed from the reduced widths; both lost the same amount, so it stays 50 in
        // the example. h2 is the hypotenuse of h and w1, √(100² + 50²) ≈ 111.80, and h3 adds half
        // of w: √(111.80² + 98.75²) ≈ 149.17.
        w1 = (w - d) * 0.5;
        h2 = Math.sqrt(h * h + w1 * w1);
        h3 = Math.sqrt(h2 * h2 + 0.25 * w * w);

        // get_r_R() needs h2, w and d from the lines above and sets r and R1 for everything below.
        get_r_R();
        // a1 = π·d/(4·r), so an arc of radius r over 4·a1 radians, as drawn in draw() and written
        // to the DXF, has length exactly π·d. Once get_r_R() has converged, a1 also equals
        // 2·asin(w/(2·R1)).
        a1 = (Math.PI * d) / (4 * r);
        a2 = Math.atan(2 * h2 / w);
        // Putting a3 into b2 gives b2 = π − 2·a2 − (π − 2·a2 − a1) + a1 = 2·a1, so b1, b2 and b3
        // are a1, 2·a1 and 2·a1 + π/2.
        a3 = Math.PI - 2 * a2 - a1;
        b1 = a1;
        b2 = Math.PI - 2 * a2 - a3 + a1;
        b3 = b2 + Math.PI / 2;
        sweep_angle = (float) (3 * a1 * 180 / Math.PI);
        start_angle = (float) (0.5 * (sweep_angle - 180));
        // The outline is a chain of steps from the origin: p1 is half of w along +x, p2 a full w
        // at angle b1, p3 half of w at angle b2, and p4 a length h2 at angle b3, which is square
        // to the p2–p3 step.
        p0.x = 0;
        p0.y = 0;

        p1.x = (p0.x + w * 0.5);
        p1.y = (p0.y + 0);

        p2.x = (p1.x + w * Math.cos(b1));
        p2.y = (p1.y + w * Math.sin(b1));

        p3.x = (p2.x + 0.5 * w * Math.cos(b2));
        p3.y = (p2.y + 0.5 * w * Math.sin(b2));

        p4.x = (p3.x + h2 * Math.cos(b3));
        p4.y = (p3.y + h2 * Math.sin(b3));

        // p5 and p6 are off the outline; they only end red construction lines in get_red_lines().
        p5.x = (p1.x + h3 * Math.cos(b1 + a2));
        p5.y = (p1.y + h3 * Math.sin(b1 + a2));

        p6.x = (p0.x + 0);
        p6.y = (p0.y + h2);

        // p7 lies r past p6 on the y axis and is the centre of the arc and of the optional circle
        // of radius R1.
        p7.x = (p6.x + 0);
        p7.y = (p6.y + r);

        p11.x =  -p1.x;
        p11.y =  p1.y ;
        p22.x =  -p2.x;
        p22.y =  p2.y ;
        p33.x =  -p3.x;
        p33.y =  p3.y ;
        p44.x =  -p4.x;
        p44.y =  p4.y ;

        p55.x =  -p5.x;
        p55.y =  p5.y ;

        // Full widths are twice the x of p2 and p3 because the outline is mirrored; heights are
        // their y, measured from p0 at y = 0.
        deltax1 = Math.abs(p2.x * 2);
        deltax2 = Math.abs(p3.x * 2);
        deltay1 = Math.abs(p2.y);
        deltay2 = Math.abs(p3.y);

        // Both deltas are absolute values, so the two trailing zeros never change the maximum.
        sheet_size.x = get_max(deltax1, deltax2, 0, 0);
        sheet_size.y = get_max(deltay1, deltay2, 0, 0);

        // Net area and volume use the reduced w with r and a1; gross volume is the whole bounding
        // sheet times the entered t, which is never reduced.
        area = w * 2 * (h2 + r) - 1.5 * r * r * a1;
        volume_net = area * t;
        volume_gross = sheet_size.x * sheet_size.y * t;
        scale = (bitmap_size_x * 0.5 - bitmap_offset) / R1;

        // Millimetre sizes give mm³ and density is in g/cm³; since 1 mm³ = 0.001 cm³ and 1 g =
        // 0.001 kg, dividing by 1,000,000 gives kilograms. With inches, in³ times lb/in³ is
        // already pounds. Any other units_l leaves both weights as they were.
        if(units_l.equals(" mm")){
            weight_net = volume_net * density / 1000000;
            weight_gross = volume_gross * density / 1000000;
        }

        if(units_l.equals(" in")){
            weight_net = volume_net * density ;
            weight_gross = volume_gross * density ;
        }

        hideKeyboard();
    }


    // Material radio buttons: update the density and recalculate
    public void rb_material_onclik(View view) {
        // Check which radio button was clicked
        switch (view.getId()) {
            // All three cases do the same thing. get_material() reads the checked buttons itself
            // and writes the preset into et_density2; calculate() reparses that field, so the
            // click that follows uses the new density.
            case R.id.rb_al:
                get_material();

                btn_calculate.performClick();

                break;

            case R.id.rb_copper:
                get_material();
                btn_calculate.performClick();

                break;

            case R.id.rb_steel:
                get_material();
                btn_calculate.performClick();

                break;
        }
    }


    /**
     * Switching units relabels the inputs, loads the density preset for the new unit and
     * recalculates. The entered sizes are not converted, so 100 read as millimetres is read as 100
     * inches after the switch.
     */
    public void rb_units_onclik(View view) {
        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rb_in:
                // get_units() must run before the click, because calculate() chooses the weight
                // formula from units_l.
                get_units();
                get_material();

                btn_calculate.performClick();

                break;

            case R.id.rb_mm:
                get_units();
                get_material();

                btn_calculate.performClick();

                break;
        }
    }

    /**
     * Repaints bitMap1 from the current fields: background, filled and stroked outline, the arc,
     * then the optional layers, and hands the bitmap to imageView4. It recomputes nothing, so it
     * shows the last calculate() at the current scale and canvas translation.
     */
    private void draw(){
        bitMap1.eraseColor(Color.TRANSPARENT);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Light.ttf");
        paint.setTypeface(font);
        paint.setTextSize(20);
        paint.setAntiAlias(true);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // drawPaint fills the whole bitmap whatever the translation, so it still covers it after
        // any panning. It also gives the JPEG, which has no alpha, a white background.
        this.canvas1.drawPaint(paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(4);
        Path path = new Path();
        path.reset();

        //fill
        path.moveTo((float) (scale * p0.x), (float) (scale * p0.y));
        path.lineTo((float) (scale * p1.x), (float) (scale * p1.y));
        path.lineTo((float) (scale * p2.x), (float) (scale * p2.y));
        path.lineTo((float) (scale * p3.x), (float) (scale * p3.y));
        path.lineTo((float) (scale * p4.x), (float) (scale * p4.y));

        path.moveTo((float) (scale * p44.x), (float) (scale * p44.y));
        path.lineTo((float) (scale * p33.x), (float) (scale * p33.y));
        path.lineTo((float) (scale * p22.x), (float) (scale * p22.y));
        path.lineTo((float) (scale * p11.x), (float) (scale * p11.y));
        path.lineTo((float) (scale * p0.x), (float) (scale * p0.y));

        paint.setColor(Color.parseColor("#3499cc00"));
        paint.setStyle(Paint.Style.FILL);
        this.canvas1.drawPath(path, paint);

        //edge
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        this.canvas1.drawPath(path, paint);


        // The arc's box is the circle of radius r around p7, in pixels. Canvas angles run
        // clockwise from +x because y points down; the start is b3 turned by 180°, and the
        // negative sweep of 4·a1 in degrees runs counterclockwise. With a1 = 0.5 rad the sweep is
        // about −114.6°.
        RectF rectf = new RectF();
        rectf.set((float) (scale * (p7.x - r)), (float) (scale * (p7.y - r)),
                (float) (scale * (p7.x + r)), (float) (scale * (p7.y + r)));
        this.canvas1.drawArc(rectf, (float) (b3 * 180 / Math.PI - 180),
                (float) (-4 * a1 * 180 / Math.PI), false, paint);

        // The order sets the stacking: dimensions, then red lines over them, then the text block.
        // get_dim() and get_text() round fields in place, so later draws and the DXF read the
        // rounded values until the next calculate().
        if (tb_dim.isChecked()) {
            get_dim();
        }


        if (tb_red.isChecked()) {
            get_red_lines();
        }

        if (tb_text.isChecked()) {
            get_text();
        }

        imageView4.setImageBitmap(bitMap1);
    }

    /**
     * Draws a horizontal dimension at pixel height y3: an extension line from (x1, y1) and one to
     * (x2, y2), each going text_offset past y3, the dimension line from x1 to x2, a label centred
     * between them at y3 + text_offset, and a triangular arrowhead 20 px long and 6 px wide at
     * each end. All arguments are canvas pixels, not drawing units.
     */
    private void ddh1(double x1,double y1,double x2,double y2,String d,double y3,double text_offset,String direction){

        paint.setAntiAlias(true);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.CENTER);

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Light.ttf");
        paint.setTypeface(font);

        Path dimpath = new Path();
        dimpath.moveTo((float)x1, (float)y1);
        dimpath.lineTo((float)x1, (float)y3);
        dimpath.lineTo((float)x1, (float)(y3+text_offset));

        float x4=(float)x1,y4=(float)y3;

        dimpath.moveTo(x4, y4);
        x4=(float)x2;
        y4=(float)y3;

        dimpath.lineTo(x4, y4);
        y4=(float)(y3+text_offset);

        dimpath.lineTo(x4, y4);

        x4=(float)x2;
        y4=(float)y3;
        dimpath.moveTo(x4, y4);
        x4=(float)x2;
        y4=(float)y2;

        dimpath.lineTo(x4, y4);
        this.canvas1.drawPath(dimpath, paint);

        // The paint is still in stroke style, so the label is drawn as 1 px dark grey outlined
        // glyphs.
        this.canvas1.drawText(d, (float)(0.5*(x1+x2)), (float)(y3+text_offset), paint);
        // The arrowheads are appended to the same path, so the second drawPath draws the lines
        // again along with the triangles.
        dimpath.moveTo((float)x1, (float)y3);

        dimpath.lineTo((float)(x1-20), (float)(y3+3));
        dimpath.lineTo((float)(x1-20), (float)(y3-3));
        dimpath.close();

        dimpath.moveTo((float)x2, (float)y3);

        dimpath.lineTo((float)(x2+20), (float)(y3+3));
        dimpath.lineTo((float)(x2+20), (float)(y3-3));

        dimpath.close();
        this.canvas1.drawPath(dimpath, paint);

    }

    /**
     * Vertical counterpart of ddh1: the dimension line runs at pixel x3 from y1 to y2, with an
     * extension from (x1, y1) and one to (x2, y2), each going text_offset past x3. direction
     * aligns the label: "right" ends it 5 px left of the line, "left" starts it 5 px right of it;
     * any other value leaves it centred and draws no label.
     */
    private void ddv1(double x1,double y1,double x2, double y2,String d,double x3,double text_offset, String direction){

        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setTextAlign(Paint.Align.CENTER);

        if (direction.equals("left"))
            paint.setTextAlign(Paint.Align.LEFT);

        if (direction.equals("right"))
            paint.setTextAlign(Paint.Align.RIGHT);


        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Light.ttf");
        paint.setTypeface(font);

        Path dimpath = new Path();
        dimpath.moveTo((float)x1, (float)y1);
        dimpath.lineTo((float)x3, (float)y1);
        dimpath.lineTo((float)(x3+text_offset), (float)y1);

        float x4=(float)x3,y4=(float)y1;

        dimpath.moveTo(x4, y4);
        x4=(float)x3;
        y4=(float)y2;

        dimpath.lineTo(x4, y4);

        dimpath.lineTo((float)(x3+text_offset), (float)y2);

        float x5=(float)x3,y5=(float)y2;
        dimpath.moveTo(x5, y5);
        x5=(float)x2;
        y5=(float)y2;

        dimpath.lineTo(x5, y5);
        this.canvas1.drawPath(dimpath, paint);


        if (direction.equals("right"))
            this.canvas1.drawText(d, (float)(x3-5), (float)(0.5*(y1+y2)), paint);

        if (direction.equals("left"))
            this.canvas1.drawText(d, (float)(x3+5), (float)(0.5*(y1+y2)), paint);

        // Each triangle has its tip on an end of the dimension line and its 6 px base 20 px away,
        // at y1 + 20 and at y2 − 20.
        dimpath.moveTo((float)x3, (float)y1);

        dimpath.lineTo((float)(x3+3),(float) (y1+20));
        dimpath.lineTo((float)(x3-3),(float) (y1+20));
        dimpath.close();

        dimpath.moveTo((float)x3, (float)y2);

        dimpath.lineTo((float)(x3+3), (float)(y2-20));
        dimpath.lineTo((float)(x3-3), (float)(y2-20));

        dimpath.close();
        this.canvas1.drawPath(dimpath, paint);
    }


    /**
     * Shown by calculate() when it stops before recomputing the layout.
     */
    public void alert1(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("CONE +");
        alertDialog.setMessage("ERROR : W must be > D");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        alertDialog.show();
    }

    public void alert2(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("CONE + CALCULATOR");
        alertDialog.setMessage("ERROR :Base (W1 or D1)<Top diameter(W2 or D2).");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        alertDialog.show();
    }


    /**
     * Asks the input method to hide for the focused view's window; with nothing focused there is
     * no window token to pass, so nothing happens.
     */
    private void hideKeyboard()
    {
        // Only if a view has focus
        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showKeyboard()
    {
        // Only if a view has focus
        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.showSoftInput(et_d2,  InputMethodManager.SHOW_IMPLICIT);

            inputManager.showSoftInput(et_h2,  InputMethodManager.SHOW_IMPLICIT);
            inputManager.showSoftInput(et_t2,  InputMethodManager.SHOW_IMPLICIT);
            inputManager.showSoftInput(et_w2,  InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Fills blank size and density fields with "0". calculate() reads the density field, which
     * onCreate and get_material() fill with the material's preset.
     */
    public void allzero(){
        if (et_t2.getText().toString().isEmpty()) {
            et_t2.setText("0");
        }
        if (et_w2.getText().toString().isEmpty()) {
            et_w2.setText("0");
        }
        if (et_d2.getText().toString().isEmpty()) {
            et_d2.setText("0");
        }

        if (et_h2.getText().toString().isEmpty()) {
            et_h2.setText("0");
        }
        if (et_density2.getText().toString().isEmpty()) {
            et_density2.setText("0");
        }
    }

    /**
     * Handler for the display toggles: redraws with the current fields, scale and panning without
     * recalculating, so any zoom is kept.
     */
    public void call_options(View view) {
        draw();
    }


    // Iteratively solves for the small radius r and the outer radius R1
    private void get_r_R(){
        // Fixed-point iteration from r = 1 for 49 passes; each computes R1 from r, then r from R1
        // so that r·8·asin(w/(2·R1)) = π·d. R1 is never below w/2, so the asin argument stays at
        // most 1. With the example above (h2 ≈ 111.80, w ≈ 197.50, d ≈ 97.50) the first passes
        // give r ≈ 53.3, 71.0 and 77.3, each step smaller than the last.
        r=1;
        for (int i=1;i<50;i++){
            R1= Math.sqrt((r+h2)*(r+h2)+0.25*w*w);
            r= (Math.PI*d/(Math.asin(w/(2*R1)))) /8;
        }
    }


    /**
     * Red 2 px construction lines: from p1 to p5 and p6, from p11 to p6 and p55, from p2 to p4 and
     * p5, from p22 to p44 and p55, and from the arc centre p7 to p4 and p44. The circle of radius
     * R1 about p7 is added only when tb_circle is checked.
     */
    private void get_red_lines(){
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);
        this.canvas1.drawLine((float) (scale * p1.x), (float) (scale * p1.y),(float)(scale*p5.x),(float)( scale*p5.y),paint);
        this.canvas1.drawLine((float) (scale * p1.x), (float) (scale * p1.y),(float)(scale*p6.x),(float)( scale*p6.y),paint);
        this.canvas1.drawLine((float) (scale * p11.x), (float) (scale * p11.y),(float)(scale*p6.x),(float)( scale*p6.y),paint);
        this.canvas1.drawLine((float) (scale * p11.x), (float) (scale * p11.y),(float)(scale*p55.x),(float)( scale*p55.y),paint);
        this.canvas1.drawLine((float) (scale * p2.x), (float) (scale * p2.y),(float)(scale*p4.x),(float)( scale*p4.y),paint);
        this.canvas1.drawLine((float) (scale * p2.x), (float) (scale * p2.y),(float)(scale*p5.x),(float)( scale*p5.y),paint);
        this.canvas1.drawLine((float) (scale * p22.x), (float) (scale * p22.y),(float)(scale*p44.x),(float)( scale*p44.y),paint);
        this.canvas1.drawLine((float) (scale * p22.x), (float) (scale * p22.y),(float)(scale*p55.x),(float)( scale*p55.y),paint);
        this.canvas1.drawLine((float) (scale * p7.x), (float) (scale * p7.y),(float)(scale*p4.x),(float)( scale*p4.y),paint);
        this.canvas1.drawLine((float) (scale * p7.x), (float) (scale * p7.y),(float)(scale*p44.x),(float)( scale*p44.y),paint);


        if (!tb_circle.isChecked())
            return;

        this.canvas1.drawCircle((float) (scale * p7.x), (float) (scale * p7.y),(float)(scale*R1),paint);

    }

    /**
     * Rounds the results to two decimals in place, then draws labelled dimensions: the full widths
     * at p1, p2, p3 and p4 (twice their x) and the heights of p2, p3 and the centre p7. The local
     * Strings t, d and h2 hide the fields of the same names for the rest of this method.
     */
    private void get_dim(){
        area=Math.round(area*100)/100.0;
        volume_gross=Math.round(volume_gross*100)/100.0;
        volume_net=Math.round(volume_net*100)/100.0;
        weight_gross=Math.round(weight_gross*100)/100.0;
        weight_net=Math.round(weight_net*100)/100.0;
        sheet_size.x=Math.round(sheet_size.x*100)/100.0;
        sheet_size.y=Math.round(sheet_size.y*100)/100.0;
        R1=Math.round(R1*100)/100.0;
        r=Math.round(r*100)/100.0;
        h2=Math.round(h2*100)/100.0;

        // Math.round(x·100)/100.0 keeps two decimals: a width of 98.7481 becomes 9875/100.0 =
        // 98.75.
        String D2 = String.valueOf(Math.round(p2.x * 1*2 * 100) / 100.0);
        String D1 = String.valueOf(Math.round(p3.x * 1*2 * 100) / 100.0);
        String d = String.valueOf(Math.round(p4.x * 1*2 * 100) / 100.0);
        String t = String.valueOf(Math.round(p1.x * 1*2 * 100) / 100.0);
        String h2 = String.valueOf(Math.round(p2.y * 1 * 100) / 100.0);
        String L1 = String.valueOf(Math.round(p3.y * 1 * 100) / 100.0);
        String E = String.valueOf(Math.round(p7.y * 1 *  100) / 100.0);

        // The y3 values −30, −60 and −90 are pixel heights above p0's row, stacking the width
        // dimensions 30 px apart; −5 puts each label 5 px above its line.
        ddh1( scale*p1.x,  scale*p1.y, scale*p11.x,  scale*p11.y,  t,-30,-5,"non");
        ddh1( scale*p2.x,  scale*p2.y, scale*p22.x,  scale*p22.y,  D2,-60,-5,"non");
        // The p3 width goes above the others when p3 is at least as far out as p2, and otherwise
        // 90 px below the bottom edge at p44.
        if (p2.x<=p3.x)
            ddh1( scale*p3.x,  scale*p3.y, scale*p33.x,  scale*p33.y,  D1,-90,-5,"non");
        if (p2.x>p3.x)
            ddh1( scale*p3.x,  scale*p3.y, scale*p33.x,  scale*p33.y,  D1,90+scale*p44.y ,-5,"non");

        // The p4 width goes 60 px below p4's row.
        ddh1( scale*p4.x,  scale*p4.y, scale*p44.x,  scale*p44.y,  d,60+scale*p4.y,-5,"non");

        // Vertical dimensions: p2's height 200 px right of centre, p3's height 200 px left, and
        // p7's height 30 px right.
        ddv1( scale*p1.x,  scale*p1.y,scale*p2.x,scale*p2.y, h2,200,5,"right");
        ddv1( scale*p1.x,  scale*p1.y,scale*p33.x,scale*p33.y, L1,-200,5,"left");
        ddv1( scale*p0.x,  scale*p0.y,scale*p7.x,scale*p7.y, E, 30,5,"right");

    }

    /**
     * Writes the rounded results as eight left-aligned lines at x = −150, from y = 300 to 510 in
     * 30 px steps. With the origin at (250, 175) that is pixel column 100, rows 475 to 685 of the
     * 700 px bitmap, before any panning. The "2" and "3" after the unit mark square and cubic
     * units; sheet size uses the entered thickness t.
     */
    private void get_text(){
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(1);
        area=Math.round(area*100)/100.0;
        volume_gross=Math.round(volume_gross*100)/100.0;
        volume_net=Math.round(volume_net*100)/100.0;
        weight_gross=Math.round(weight_gross*100)/100.0;
        weight_net=Math.round(weight_net*100)/100.0;
        sheet_size.x=Math.round(sheet_size.x*100)/100.0;
        sheet_size.y=Math.round(sheet_size.y*100)/100.0;
        R1=Math.round(R1*100)/100.0;
        r=Math.round(r*100)/100.0;
        h2=Math.round(h2*100)/100.0;
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(2);

        String R_text="R = "+ Double.toString(R1)+units_l;
        String r_text="r = "+ Double.toString(r)+units_l;
        String area_text="Area = "+ Double.toString(area)+units_l+"2";
        String volume_net_text="Volume Net = "+  Double.toString(volume_net)+units_l+"3";
        String volume_gross_text="Volume Gross = "+  Double.toString(volume_gross)+units_l+"3";
        String sheet_size_text="Sheet Size = "+ Double.toString(sheet_size.x)+ " x " +  Double.toString(sheet_size.y)+
                " x " +  Double.toString(t)+units_l;
        String weight_net_text="Weight Net = "+  Double.toString(weight_net)+units_mass;
        String weight_gross_text="Weight Gross= "+  Double.toString(weight_gross)+units_mass;


        paint.setTextAlign(Paint.Align.LEFT);
        this.canvas1.drawText(R_text, -150, 300, paint);
        this.canvas1.drawText(r_text, -150, 330, paint);
        this.canvas1.drawText(area_text, -150, 360, paint);
        this.canvas1.drawText(sheet_size_text, -150, 390, paint);
        this.canvas1.drawText(volume_net_text, -150, 420, paint);
        this.canvas1.drawText(volume_gross_text, -150, 450, paint);
        this.canvas1.drawText(weight_net_text, -150, 480, paint);
        this.canvas1.drawText(weight_gross_text, -150, 510, paint);

    }


    /**
     * Relabels the inputs and sets the unit strings from the checked unit button; calculate()
     * compares units_l with exactly " mm" and " in", leading space included. With neither button
     * checked nothing changes.
     */
    private void get_units(){
        if (rb_mm.isChecked()) {

            tv_density.setText("Density (g/cm3)");
            tv_w.setText("W( mm )");
            tv_d.setText("D( mm )");
            tv_h.setText("H( mm )");
            tv_t.setText("t( mm )");
            units_l =  " mm";
            units_mass = " kg";
        }

        if (rb_in.isChecked()) {

            tv_density.setText("Density (Ib/in3)");
            tv_w.setText("W( in )");
            tv_d.setText("D( in )");
            tv_h.setText("H( in )");
            tv_t.setText("t( in )");
            units_l =  " in";
            units_mass = " Ibs";
        }
    }

    /**
     * Density presets per material and unit, written both to density and to et_density2;
     * calculate() reparses the field, so the field text is what the next calculation uses. With
     * neither unit checked the density stays as it was while the material name still changes.
     */
    private void get_material() {
        if (rb_steel.isChecked()) {
            if (rb_mm.isChecked()) {
                density = 7.85;
                et_density2.setText(Double.toString(7.85));

            }
            if (rb_in.isChecked()) {
                density = 0.2836;
                et_density2.setText(Double.toString(0.2836));

            }
            material = "Steel";
        }
        if (rb_copper.isChecked()) {
            if (rb_mm.isChecked()) {
                density = 8.94;
                et_density2.setText(Double.toString(8.94));

            }
            if (rb_in.isChecked()) {
                density = 0.32298;
                et_density2.setText(Double.toString(0.32298));
            }
            material = "Copper";
        }

        if (rb_al.isChecked()) {
            if (rb_mm.isChecked()) {
                density = 2.712;
                et_density2.setText(Double.toString(2.712));
            }
            if (rb_in.isChecked()) {
                density = 0.09798;
                et_density2.setText(Double.toString(0.09798));
            }
            material = "Aluminum";
        }
    }

    private void ShareViaEmail(String folder_name, String file_name) {
        try {

            String filelocation = Environment.getExternalStorageDirectory().getAbsolutePath() + folder_name + "/" + file_name;
            String subject = "Subject";
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setType("text/plain");
            String emailBody = "File to be shared is " + file_name + ".";
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filelocation));
            emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
            emailIntent.setData(Uri.parse("mailto:user@mail.example"));
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(emailIntent);
        } catch (Exception c) {
            System.out.println("is exception raises during sending mail" + c);
        }
    }

    /**
     * Shown by the export branches when saving throws IOException.
     */
    public void alertfileerror(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("CONE CALCULATOR");
        alertDialog.setMessage("ERROR:File not saved,Pls check the permission");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }

    public void alertfilesaved(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("CONE CALCULATOR");
        alertDialog.setMessage("File is saved succesfully at:Root ");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 in memory, then writes the bytes to a fixed name
     * at the external storage root, replacing any earlier file: createNewFile returns false when
     * one exists and FileOutputStream truncates it either way. The finally block closes the stream
     * when write fails, and the IOException still reaches the caller.
     */
    public void savebitmap(Bitmap bmp) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File f = new File(Environment.getExternalStorageDirectory() + File.separator +  "Frustum Cone With Square Base" + ".jpg");
        f.createNewFile();
        FileOutputStream fo = new FileOutputStream(f);
        try {
            fo.write(bytes.toByteArray());
        } finally {
            fo.close();
        }
    }


    /**
     * Builds a DXF text file, a fixed header, tables and blocks followed by two entities from the
     * current points, and overwrites the .dxf at the external storage root. The polyline runs
     * through p0, p4, p3, p2, p1, p11, p22, p33 and p44, and the arc has centre p7 and radius r.
     * Coordinates are drawing units, not pixels, so pan and zoom do not affect the file.
     */
    private void getdxfcode() throws IOException {
        // Each DXF pair is a group code line then a value line. Doubles are joined through
        // Double.toString, which always uses '.' as the decimal mark. The arc runs
        // counterclockwise from group 50 to group 51; end minus start is 4·a1 in degrees minus
        // 360, so it spans the same 4·a1 as the screen arc. DXF y points up while canvas y points
        // down, so the file shows the layout flipped top to bottom against the screen, with angles
        // that follow that flip.
        dxfcode = "" +
                "0\nSECTION" +
                "\n2\nHEADER" +
                "\n9\n$ACADVER" +
                "\n1\nAC1009" +
                "\n9\n$INSBASE" +
                "\n10\n0" +
                "\n20\n0" +
                "\n30\n0" +
                "\n9\n$EXTMIN" +
                "\n10\n-20" +
                "\n20\n-20" +
                "\n30\n0" +
                "\n9\n$EXTMAX" +
                "\n10\n20" +
                "\n20\n9.99999999999999" +
                "\n30\n0" +
                "\n9\n$LIMMIN" +
                "\n10\n0" +
                "\n20\n0" +
                "\n9\n$LIMMAX" +
                "\n10\n12" +
                "\n20\n9" +
                "\n9\n$ORTHOMODE" +
                "\n70\n1" +
                "\n9\n$REGENMODE" +
                "\n70\n1" +
                "\n9\n$FILLMODE" +
                "\n70\n1" +
                "\n9\n$QTEXTMODE" +
                "\n70\n0" +
                "\n9\n$MIRRTEXT" +
                "\n70\n0" +
                "\n9\n$DRAGMODE" +
                "\n70\n2" +
                "\n9\n$LTSCALE" +
                "\n40\n1" +
                "\n9\n$OSMODE" +
                "\n70\n183" +
                "\n9\n$ATTMODE" +
                "\n70\n1" +
                "\n9\n$TEXTSIZE" +
                "\n40\n0.2" +
                "\n9\n$TRACEWID" +
                "\n40\n0.05" +
                "\n9\n$TEXTSTYLE" +
                "\n7\nSTANDARD" +
                "\n9\n$CLAYER" +
                "\n8\n0" +
                "\n9\n$CELTYPE" +
                "\n6\nBYLAYER" +
                "\n9\n$CECOLOR" +
                "\n62\n256" +
                "\n9\n$DIMSCALE" +
                "\n40\n1" +
                "\n9\n$DIMASZ" +
                "\n40\n0.18" +
                "\n9\n$DIMEXO" +
                "\n40\n0.0625" +
                "\n9\n$DIMDLI" +
                "\n40\n0.38" +
                "\n9\n$DIMRND" +
                "\n40\n0" +
                "\n9\n$DIMDLE" +
                "\n40\n0" +
                "\n9\n$DIMEXE" +
                "\n40\n0.18" +
                "\n9\n$DIMTP" +
                "\n40\n0" +
                "\n9\n$DIMTM" +
                "\n40\n0" +
                "\n9\n$DIMTXT" +
                "\n40\n0.18" +
                "\n9\n$DIMCEN" +
                "\n40\n0.09" +
                "\n9\n$DIMTSZ" +
                "\n40\n0" +
                "\n9\n$DIMTOL" +
                "\n70\n0" +
                "\n9\n$DIMLIM" +
                "\n70\n0" +
                "\n9\n$DIMTIH" +
                "\n70\n1" +
                "\n9\n$DIMTOH" +
                "\n70\n1" +
                "\n9\n$DIMSE1" +
                "\n70\n0" +
                "\n9\n$DIMSE2" +
                "\n70\n0" +
                "\n9\n$DIMTAD" +
                "\n70\n0" +
                "\n9\n$DIMZIN" +
                "\n70\n0" +
                "\n9\n$DIMBLK" +
                "\n1\n" +
                "\n9\n$DIMASO" +
                "\n70\n1" +
                "\n9\n$DIMSHO" +
                "\n70\n1" +
                "\n9\n$DIMPOST" +
                "\n1\n" +
                "\n9\n$DIMAPOST" +
                "\n1\n" +
                "\n9\n$DIMALT" +
                "\n70\n0" +
                "\n9\n$DIMALTD" +
                "\n70\n2" +
                "\n9\n$DIMALTF" +
                "\n40\n25.3999999999999" +
                "\n9\n$DIMLFAC" +
                "\n40\n1" +
                "\n9\n$DIMTOFL" +
                "\n70\n0" +
                "\n9\n$DIMTVP" +
                "\n40\n0" +
                "\n9\n$DIMTIX" +
                "\n70\n0" +
                "\n9\n$DIMSOXD" +
                "\n70\n0" +
                "\n9\n$DIMSAH" +
                "\n70\n0" +
                "\n9\n$DIMBLK1" +
                "\n1\n" +
                "\n9\n$DIMBLK2" +
                "\n1\n" +
                "\n9\n$DIMSTYLE" +
                "\n2\nSTANDARD" +
                "\n9\n$DIMCLRD" +
                "\n70\n0" +
                "\n9\n$DIMCLRE" +
                "\n70\n0" +
                "\n9\n$DIMCLRT" +
                "\n70\n0" +
                "\n9\n$DIMTFAC" +
                "\n40\n1" +
                "\n9\n$DIMGAP" +
                "\n40\n0.09" +
                "\n9\n$LUNITS" +
                "\n70\n2" +
                "\n9\n$LUPREC" +
                "\n70\n4" +
                "\n9\n$SKETCHINC" +
                "\n40\n0.1" +
                "\n9\n$FILLETRAD" +
                "\n40\n0" +
                "\n9\n$AUNITS" +
                "\n70\n0" +
                "\n9\n$AUPREC" +
                "\n70\n0" +
                "\n9\n$MENU" +
                "\n1\n.\n9\n$ELEVATION" +
                "\n40\n0" +
                "\n9\n$PELEVATION" +
                "\n40\n0" +
                "\n9\n$THICKNESS" +
                "\n40\n0" +
                "\n9\n$LIMCHECK" +
                "\n70\n0" +
                "\n9\n$BLIPMODE" +
                "\n70\n0" +
                "\n9\n$CHAMFERA" +
                "\n40\n0" +
                "\n9\n$CHAMFERB" +
                "\n40\n0" +
                "\n9\n$SKPOLY" +
                "\n70\n0" +
                "\n9\n$TDCREATE" +
                "\n40\n2457731.58331788" +
                "\n9\n$TDUPDATE" +
                "\n40\n2457732.56204011" +
                "\n9\n$TDINDWG" +
                "\n40\n0.001680625" +
                "\n9\n$TDUSRTIMER" +
                "\n40\n0.001680544" +
                "\n9\n$USRTIMER" +
                "\n70\n1" +
                "\n9\n$ANGBASE" +
                "\n50\n0" +
                "\n9\n$ANGDIR" +
                "\n70\n0" +
                "\n9\n$PDMODE" +
                "\n70\n0" +
                "\n9\n$PDSIZE" +
                "\n40\n0" +
                "\n9\n$PLINEWID" +
                "\n40\n0" +
                "\n9\n$COORDS" +
                "\n70\n1" +
                "\n9\n$SPLFRAME" +
                "\n70\n0" +
                "\n9\n$SPLINETYPE" +
                "\n70\n6" +
                "\n9\n$SPLINESEGS" +
                "\n70\n8" +
                "\n9\n$ATTDIA" +
                "\n70\n1" +
                "\n9\n$ATTREQ" +
                "\n70\n1" +
                "\n9\n$HANDLING" +
                "\n70\n1" +
                "\n9\n$HANDSEED" +
                "\n5\n2B0" +
                "\n9\n$SURFTAB1" +
                "\n70\n6" +
                "\n9\n$SURFTAB2" +
                "\n70\n6" +
                "\n9\n$SURFTYPE" +
                "\n70\n6" +
                "\n9\n$SURFU" +
                "\n70\n6" +
                "\n9\n$SURFV" +
                "\n70\n6" +
                "\n9\n$UCSNAME" +
                "\n2\n" +
                "\n9\n$UCSORG" +
                "\n10\n0" +
                "\n20\n0" +
                "\n30\n0" +
                "\n9\n$UCSXDIR" +
                "\n10\n1" +
                "\n20\n0" +
                "\n30\n0" +
                "\n9\n$UCSYDIR" +
                "\n10\n0" +
                "\n20\n1" +
                "\n30\n0" +
                "\n9\n$PUCSNAME" +
                "\n2\n" +
                "\n9\n$PUCSORG" +
                "\n10\n0" +
                "\n20\n0" +
                "\n30\n0" +
                "\n9\n$PUCSXDIR" +
                "\n10\n1" +
                "\n20\n0" +
                "\n30\n0" +
                "\n9\n$PUCSYDIR" +
                "\n10\n0" +
                "\n20\n1" +
                "\n30\n0" +
                "\n9\n$USERI1" +
                "\n70\n0" +
                "\n9\n$USERI2" +
                "\n70\n0" +
                "\n9\n$USERI3" +
                "\n70\n0" +
                "\n9\n$USERI4" +
                "\n70\n0" +
                "\n9\n$USERI5" +
                "\n70\n0" +
                "\n9\n$USERR1" +
                "\n40\n0" +
                "\n9\n$USERR2" +
                "\n40\n0" +
                "\n9\n$USERR3" +
                "\n40\n0" +
                "\n9\n$USERR4" +
                "\n40\n0" +
                "\n9\n$USERR5" +
                "\n40\n0" +
                "\n9\n$WORLDVIEW" +
                "\n70\n1" +
                "\n9\n$SHADEDGE" +
                "\n70\n3" +
                "\n9\n$SHADEDIF" +
                "\n70\n70" +
                "\n9\n$TILEMODE" +
                "\n70\n1" +
                "\n9\n$MAXACTVP" +
                "\n70\n64" +
                "\n9\n$PLIMCHECK" +
                "\n70\n0" +
                "\n9\n$PEXTMIN" +
                "\n10\n0" +
                "\n20\n0" +
                "\n30\n0" +
                "\n9\n$PEXTMAX" +
                "\n10\n0" +
                "\n20\n0" +
                "\n30\n0" +
                "\n9\n$PLIMMIN" +
                "\n10\n0" +
                "\n20\n0" +
                "\n9\n$PLIMMAX" +
                "\n10\n12" +
                "\n20\n9" +
                "\n9\n$UNITMODE" +
                "\n70\n0" +
                "\n9\n$VISRETAIN" +
                "\n70\n1" +
                "\n9\n$PLINEGEN" +
                "\n70\n0" +
                "\n9\n$PSLTSCALE" +
                "\n70\n1" +
                "\n0\nENDSEC" +
                "\n0\nSECTION" +
                "\n2\nTABLES" +
                "\n0\nTABLE" +
                "\n2\nVPORT" +
                "\n70\n1" +
                "\n0\nVPORT" +
                "\n2\n*ACTIVE" +
                "\n70\n0" +
                "\n10\n0" +
                "\n20\n0" +
                "\n11\n1" +
                "\n21\n1" +
                "\n12\n8.70310377559906" +
                "\n22\n0.45394931712515" +
                "\n13\n0" +
                "\n23\n0" +
                "\n14\n0.5" +
                "\n24\n0.5" +
                "\n15\n0.5" +
                "\n25\n0.5" +
                "\n16\n0" +
                "\n26\n0" +
                "\n36\n1" +
                "\n17\n0" +
                "\n27\n0" +
                "\n37\n0" +
                "\n40\n47.2154079442724" +
                "\n41\n2.09965635738831" +
                "\n42\n50" +
                "\n43\n0" +
                "\n44\n0" +
                "\n50\n0" +
                "\n51\n0" +
                "\n71\n0" +
                "\n72\n1000" +
                "\n73\n1" +
                "\n74\n3" +
                "\n75\n0" +
                "\n76\n1" +
                "\n77\n0" +
                "\n78\n0" +
                "\n0\nENDTAB" +
                "\n0\nTABLE" +
                "\n2\nLTYPE" +
                "\n70\n1" +
                "\n0\nLTYPE" +
                "\n2\nCONTINUOUS" +
                "\n70\n0" +
                "\n3\nSolid line" +
                "\n72\n65" +
                "\n73\n0" +
                "\n40\n0" +
                "\n0\nENDTAB" +
                "\n0\nTABLE" +
                "\n2\nLAYER" +
                "\n70\n1" +
                "\n0\nLAYER" +
                "\n2\n0" +
                "\n70\n0" +
                "\n62\n7" +
                "\n6\nCONTINUOUS" +
                "\n0\nENDTAB" +
                "\n0\nTABLE" +
                "\n2\nSTYLE" +
                "\n70\n2" +
                "\n0\nSTYLE" +
                "\n2\nSTANDARD" +
                "\n70\n0" +
                "\n40\n0" +
                "\n41\n1" +
                "\n50\n0" +
                "\n71\n0" +
                "\n42\n0.2" +
                "\n3\ntxt" +
                "\n4\n" +
                "\n0\nSTYLE" +
                "\n2\nANNOTATIVE" +
                "\n70\n0" +
                "\n40\n0" +
                "\n41\n1" +
                "\n50\n0" +
                "\n71\n0" +
                "\n42\n0.2" +
                "\n3\ntxt" +
                "\n4\n" +
                "\n0\nENDTAB" +
                "\n0\nTABLE" +
                "\n2\nVIEW" +
                "\n70\n0" +
                "\n0\nENDTAB" +
                "\n0\nTABLE" +
                "\n2\nUCS" +
                "\n70\n0" +
                "\n0\nENDTAB" +
                "\n0\nTABLE" +
                "\n2\nAPPID" +
                "\n70\n7" +
                "\n0\nAPPID" +
                "\n2\nACAD" +
                "\n70\n0" +
                "\n0\nAPPID" +
                "\n2\nACADANNOPO" +
                "\n70\n0" +
                "\n0\nAPPID" +
                "\n2\nACADANNOTATIVE" +
                "\n70\n0" +
                "\n0\nAPPID" +
                "\n2\nACAD_DSTYLE_DIMJAG" +
                "\n70\n0" +
                "\n0\nAPPID" +
                "\n2\nACAD_DSTYLE_DIMTALN" +
                "\n70\n0" +
                "\n0\nAPPID" +
                "\n2\nACAD_MLEADERVER" +
                "\n70\n0" +
                "\n0\nAPPID" +
                "\n2\nACAD_NAV_VCDISPLAY" +
                "\n70\n0" +
                "\n0\nENDTAB" +
                "\n0\nTABLE" +
                "\n2\nDIMSTYLE" +
                "\n70\n2" +
                "\n0\nDIMSTYLE" +
                "\n2\nSTANDARD" +
                "\n70\n0" +
                "\n3\n" +
                "\n4\n" +
                "\n5\n" +
                "\n6\n" +
                "\n7\n" +
                "\n40\n1" +
                "\n41\n0.18" +
                "\n42\n0.0625" +
                "\n43\n0.38" +
                "\n44\n0.18" +
                "\n45\n0" +
                "\n46\n0" +
                "\n47\n0" +
                "\n48\n0" +
                "\n140\n0.18" +
                "\n141\n0.09" +
                "\n142\n0" +
                "\n143\n25.3999999999999" +
                "\n144\n1" +
                "\n145\n0" +
                "\n146\n1" +
                "\n147\n0.09" +
                "\n71\n0" +
                "\n72\n0" +
                "\n73\n1" +
                "\n74\n1" +
                "\n75\n0" +
                "\n76\n0" +
                "\n77\n0" +
                "\n78\n0" +
                "\n170\n0" +
                "\n171\n2" +
                "\n172\n0" +
                "\n173\n0" +
                "\n174\n0" +
                "\n175\n0" +
                "\n176\n0" +
                "\n177\n0" +
                "\n178\n0" +
                "\n0\nDIMSTYLE" +
                "\n2\nANNOTATIVE" +
                "\n70\n0" +
                "\n3\n" +
                "\n4\n" +
                "\n5\n" +
                "\n6\n" +
                "\n7\n" +
                "\n40\n0" +
                "\n41\n0.18" +
                "\n42\n0.0625" +
                "\n43\n0.38" +
                "\n44\n0.18" +
                "\n45\n0" +
                "\n46\n0" +
                "\n47\n0" +
                "\n48\n0" +
                "\n140\n0.18" +
                "\n141\n0.09" +
                "\n142\n0" +
                "\n143\n25.3999999999999" +
                "\n144\n1" +
                "\n145\n0" +
                "\n146\n1" +
                "\n147\n0.09" +
                "\n71\n0" +
                "\n72\n0" +
                "\n73\n1" +
                "\n74\n1" +
                "\n75\n0" +
                "\n76\n0" +
                "\n77\n0" +
                "\n78\n0" +
                "\n170\n0" +
                "\n171\n2" +
                "\n172\n0" +
                "\n173\n0" +
                "\n174\n0" +
                "\n175\n0" +
                "\n176\n0" +
                "\n177\n0" +
                "\n178\n0" +
                "\n0\nENDTAB" +
                "\n0\nENDSEC" +
                "\n0\nSECTION" +
                "\n2\nBLOCKS" +
                "\n0\nBLOCK" +
                "\n8\n0" +
                "\n2\n$MODEL_SPACE" +
                "\n70\n0" +
                "\n10\n0" +
                "\n20\n0" +
                "\n30\n0" +
                "\n3\n$MODEL_SPACE" +
                "\n1\n" +
                "\n0\nENDBLK" +
                "\n5\n21" +
                "\n8\n0" +
                "\n0\nBLOCK" +
                "\n67\n1" +
                "\n8\n0" +
                "\n2\n$PAPER_SPACE" +
                "\n70\n0" +
                "\n10\n0" +
                "\n20\n0" +
                "\n30\n0" +
                "\n3\n$PAPER_SPACE" +
                "\n1\n" +
                "\n0\nENDBLK" +
                "\n5\n5B" +
                "\n67\n1" +
                "\n8\n0" +
                "\n0\nENDSEC" +
                "\n0\nSECTION" +
                "\n2\nENTITIES" +

                "\n0\nPOLYLINE\n5\n1CD\n8\n0\n66\n1\n10\n" + p0.x + "\n20\n" + p0.y + "\n30\n0" +
                "\n0\nVERTEX" +
                "\n5\n26CC" +
                "\n8\n0" +
                "\n10\n" + p4.x +
                "\n20\n" + p4.y +
                "\n30\n0" +
                "\n0\nVERTEX" +
                "\n5\n26C" +
                "\n8\n0" +
                "\n10\n" + p3.x +
                "\n20\n" + p3.y +
                "\n30\n0" +
                "\n0\nVERTEX" +
                "\n5\n26D" +
                "\n8\n0" +
                "\n10\n" + p2.x +
                "\n20\n" + p2.y +
                "\n30\n0" +
                "\n0\nVERTEX" +
                "\n5\n26E" +
                "\n8\n0" +
                "\n10\n" + p1.x +
                "\n20\n" + p1.y +
                "\n30\n0" +
                "\n0\nVERTEX" +
                "\n5\n26F" +

                "\n8\n0" +
                "\n10\n" + p11.x +
                "\n20\n" + p11.y +
                "\n30\n0" +
                "\n0\nVERTEX" +
                "\n5\n269" +
                "\n8\n0" +
                "\n10\n" + p22.x +
                "\n20\n" + p22.y +
                "\n30\n0" +
                "\n0\nVERTEX" +
                "\n5\n270" +

                "\n8\n0" +
                "\n10\n" + p33.x +
                "\n20\n" + p33.y +
                "\n30\n0" +
                "\n0\nVERTEX" +
                "\n5\n271" +

                "\n8\n0" +
                "\n10\n" + p44.x +
                "\n20\n" + p44.y +
                "\n30\n0" +
                "\n0\nSEQEND" +
                "\n5\n272" +
                "\n8\n0" +

                "\n0\nARC" +
                "\n5\n1CE" +
                "\n8\n0" +
                "\n10\n" + p7.x +
                "\n20\n" + p7.y +
                "\n30\n0" +
                "\n40\n" + r +
                "\n50\n" + (b3 * 180 / Math.PI - a1 * 4 * 180 / Math.PI + 180) +
                "\n51\n" + (b3 * 180 / Math.PI - 180) +
                "\n0\nENDSEC" +
                "\n0\nEOF\n";

        File f1 = new File(Environment.getExternalStorageDirectory() + File.separator + "Frustum Cone With Square Base" + ".dxf");
        FileWriter fw;
        // false opens the file for overwriting, not appending.
        fw = new FileWriter(f1, false);
        try {
            fw.append(dxfcode);
            fw.flush();
        } finally {
            fw.close();
        }
    }




    /**
     * Largest of four values through Collections.max over a fixed-size list of boxed doubles.
     */
    private double get_max(double deltax1,double deltax2, double thicknessplus, double deltaxplus){
        List<Double> list = Arrays.asList(deltax1,deltax2,thicknessplus,deltaxplus);
        return Collections.max(list);
    }


    /**
     * Distance between two points, truncated to an int; a pinch that changes the finger gap by
     * less than 1 px therefore counts as no change in zoom().
     */
    public int sqr(double startX, double startY, double endX, double endY) {

        return (int) Math.sqrt((endX - startX) * (endX - startX) + (endY - startY)
                * (endY - startY));
    }

    public String rd(double x) {
        return String.valueOf(Math.round(x * 100) / 100.0);
    }


    /**
     * delay_time rises on each call and the method continues only when it reaches 5, then resets
     * to 1, so after the first sample every fourth call continues (2, 3, 4 return, 5 passes). With
     * one pointer only finger1 is updated, so l measures to finger2's last two-finger position.
     */
    private void collect_touch_data(MotionEvent event, int pointerCount)
    {

        delay_time++;

        if (  delay_time < 5 )
            return;

        delay_time = 1;

        if (pointerCount == 2) {
            finger1.x = event.getX(0);
            finger1.y = event.getY(0);
            finger2.x = event.getX(1);
            finger2.y = event.getY(1);
        }

        if (pointerCount == 1) {
            finger1.x = event.getX(0);
            finger1.y = event.getY(0);

        }

        // l and l_last use the same finger order, so their difference is the change in finger gap
        // since the previous sample, and dx and dy are finger1's movement over the same span.
        l = sqr(finger1.x, finger1.y, finger2.x, finger2.y);
        l_last = sqr(finger1_last.x, finger1_last.y, finger2_last.x, finger2_last.y);
        dx = finger1.x - finger1_last.x;
        dy = finger1.y - finger1_last.y;

    }

    /**
     * Each call scales by 1 % in the direction the gap changed and redraws; equal gaps leave scale
     * and picture as they are. Scaling multiplies every coordinate, so the picture grows around
     * p0's pixel position rather than around the fingers. Between samples the same l and l_last
     * are reused, so one sampled change repeats on each following move.
     */
    private void zoom() {

        if (l > l_last) {
            scale = scale * 1.01;
            draw();
        }
        if (l < l_last) {
            scale = scale * 0.99;
            draw();
        }

    }

    /**
     * Moves the canvas origin 3 px in x and in y by the signs of dx and dy; a zero delta counts as
     * negative, so it moves −3. translate() adds to canvas1's matrix, so panning accumulates and
     * survives later calculations.
     */
    private void pan() {
        float x, y;
        if (dx > 0)
            x = 3;
        else
            x = -3;
        if (dy > 0)
            y = 3;
        else
            y = -3;

        canvas1.translate(x, y);
        draw();

    }

}
