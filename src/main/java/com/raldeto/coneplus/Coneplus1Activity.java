package com.raldeto.coneplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Round frustum cone of types 1 to 3 (pointx.coneplus). From the base diameter D1, the top
 * diameter D2 and a third size, the height H (type 1), the slant length L (type 2) or the angle A
 * in degrees between the side and the base (type 3), it works out the flat pattern: an annular
 * sector of radii R1 and r around the apex. D2 = 0 gives a whole cone.
 */
public class Coneplus1Activity extends Activity {
    double t, d1, d2, h, e, L, R1, r, angle, area, weight, density;
    int type;
    TextView tv_header, tv_h1, tv_result1;
    EditText et_t1, et_d11, et_d21, et_h1, et_density1;
    ImageView imageView1;
    Bitmap bitMap1 = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
    Canvas canvas1 = new Canvas(bitMap1);
    Paint paint = new Paint();
    MyKeyboard kb1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coneplus1);
        kb1 = findViewById(R.id.kb1);
        // As in Coneplus2Activity, the number fields use kb1 instead of the system input method.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        kb1.setVisibility(View.GONE);

        tv_header = findViewById(R.id.tv_header);
        tv_h1 = findViewById(R.id.tv_h1);
        tv_result1 = findViewById(R.id.tv_result1);
        et_t1 = findViewById(R.id.et_t1);
        et_d11 = findViewById(R.id.et_d11);
        et_d21 = findViewById(R.id.et_d21);
        et_h1 = findViewById(R.id.et_h1);
        et_density1 = findViewById(R.id.et_density1);
        imageView1 = findViewById(R.id.imageView1);

        global.setKeyboard(et_t1, kb1);
        global.setKeyboard(et_d11, kb1);
        global.setKeyboard(et_d21, kb1);
        global.setKeyboard(et_h1, kb1);
        global.setKeyboard(et_density1, kb1);

        // The main screen sets the type just before this screen starts.
        type = pointx.coneplus;
        if (type == 1) {
            tv_header.setText(R.string.cone_type1);
            tv_h1.setText("H( mm )");
        }
        if (type == 2) {
            tv_header.setText(R.string.cone_type2);
            tv_h1.setText("L( mm )");
        }
        if (type == 3) {
            tv_header.setText(R.string.cone_type3);
            tv_h1.setText("A( deg )");
        }
    }

    @Override
    public void onBackPressed() {
        // The first Back hides kb1; only a Back with kb1 already hidden closes the activity.
        if (kb1.getVisibility() == View.GONE)
            finish();

        kb1.setVisibility(View.GONE);
    }

    public void cal_clculate(View view) {
        kb1.setVisibility(View.GONE);
        calculate();
    }

    public void calculate() {
        // Blank fields become "0" first, so parsing below always sees text.
        for (EditText et : new EditText[]{et_t1, et_d11, et_d21, et_h1, et_density1}) {
            if (et.getText().toString().isEmpty())
                et.setText("0");
            et.clearFocus();
        }
        t = Double.parseDouble(et_t1.getText().toString());
        d1 = Double.parseDouble(et_d11.getText().toString());
        d2 = Double.parseDouble(et_d21.getText().toString());
        double size = Double.parseDouble(et_h1.getText().toString());
        density = Double.parseDouble(et_density1.getText().toString());
        if (d1 < d2) {
            new AlertDialog.Builder(this).setTitle("CONE + CALCULATOR")
                    .setMessage("ERROR :Base (W1 or D1)<Top diameter(W2 or D2).")
                    .setPositiveButton("OK", null).show();
            return;
        }

        // e is half the difference of the diameters, the run of the slant side. Example: D1 = 200,
        // D2 = 100 and H = 100 give e = 50, L ≈ 111.80, R1 ≈ 223.61, r ≈ 111.80 and 161.00°.
        e = (d1 - d2) * 0.5;
        h = size;
        if (type == 2)
            h = Math.sqrt(size * size - e * e);
        if (type == 3)
            h = e * Math.tan(size * Math.PI / 180);
        L = Math.sqrt(h * h + e * e);
        R1 = L * d1 / (d1 - d2);
        r = R1 - L;
        // The outer arc R1 * angle equals the base circumference π * D1.
        angle = 180 * d1 / R1;
        area = Math.PI * (d1 + d2) / 2 * L;
        // mm³ times g/cm³ divided by 1,000,000 gives kg.
        weight = area * t * density / 1000000;

        tv_result1.setText("R = " + rd(R1) + " mm\nr = " + rd(r) + " mm\nAngle = " + rd(angle)
                + " deg\nL = " + rd(L) + " mm\nArea = " + rd(area) + " mm2\nWeight = " + rd(weight) + " kg");
        draw();
    }

    /**
     * The pattern around the apex at the bitmap's centre, opening downwards and scaled so that the
     * outer arc fits: the arcs of R1 and r and the two straight edges between them.
     */
    private void draw() {
        bitMap1.eraseColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(4);

        float c = bitMap1.getWidth() * 0.5f;
        double scale = (c - 20) / R1;
        float start = (float) (90 - angle / 2);
        for (double radius : new double[]{R1, r}) {
            float s = (float) (scale * radius);
            canvas1.drawArc(new RectF(c - s, c - s, c + s, c + s), start, (float) angle, false, paint);
        }
        for (double a : new double[]{start, start + angle}) {
            double cos = Math.cos(a * Math.PI / 180), sin = Math.sin(a * Math.PI / 180);
            canvas1.drawLine((float) (c + scale * r * cos), (float) (c + scale * r * sin),
                    (float) (c + scale * R1 * cos), (float) (c + scale * R1 * sin), paint);
        }
        imageView1.setImageBitmap(bitMap1);
    }

    public String rd(double x) {
        return String.valueOf(Math.round(x * 100) / 100.0);
    }
}
