/*
 * Exercises Coneplus2Activity through its fields and views, on a fresh screen for each test. The
 * helpers fill thickness, W, D and H and click calculate, read the latest alert, call the
 * spinner's selection listener directly to export, and build multi-finger touch events for the
 * image. Drawing checks copy bitMap1 before an action and compare pixels afterwards, because the
 * screen draws into that same bitmap.
 */
package com.raldeto.coneplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Native graphics make canvas calls write real pixels, which the sameAs comparisons and the JPEG
 * export depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Coneplus2ActivityTest {
    private Coneplus2Activity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Coneplus2Activity.class).setup().get();
    }

    private void calculate(String t, String w, String d, String h) {
        activity.et_t2.setText(t);
        activity.et_w2.setText(w);
        activity.et_d2.setText(d);
        activity.et_h2.setText(h);
        activity.btn_calculate.performClick();
    }

    private String latestAlert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void export(int item) {
        // Position 1 exports DXF and position 2 exports JPEG, as the tests below show; calling the
        // listener directly skips the spinner's own selection handling.
        AdapterView.OnItemSelectedListener listener = activity.spinner.getOnItemSelectedListener();
        listener.onItemSelected(activity.spinner, null, item, item);
    }

    @Test
    public void calculatesThePatternAndDrawsIt() {
        // W 200 and D 100 give w1 = (200 − 100) / 2 = 50, and with H 100 the slant h2 = √(100² +
        // 50²) ≈ 111.80.
        calculate("2", "200", "100", "100");
        assertEquals(50, activity.w1, 1e-9);
        assertEquals(111.80, activity.h2, 0.01);
        assertEquals(80.82, activity.r, 0.01);
        assertEquals(216.46, activity.R1, 0.01);
        // The circle of radius R1 around p7 passes through p1.
        assertEquals(activity.R1, Math.hypot(activity.p1.x, activity.p1.y - activity.p7.y), 1e-6);
        assertEquals(-activity.p4.x, activity.p44.x, 0);
        // With no density typed, 7.85 is used; mm³ times g/cm³ over 1,000,000 gives kg.
        assertEquals(activity.volume_net * 7.85 / 1000000, activity.weight_net, 1e-12);
        // A density typed into its field is the one the weights use.
        activity.et_density2.setText("8");
        activity.btn_calculate.performClick();
        assertEquals(activity.volume_net * 8 / 1000000, activity.weight_net, 1e-12);
        // The view shows bitMap1 itself, so later redraws into it reach the screen.
        assertSame(activity.bitMap1, ((BitmapDrawable) activity.imageView4.getDrawable()).getBitmap());
    }

    @Test
    public void widthBelowTopShowsErrorAndKeepsThePoints() {
        calculate("2", "200", "100", "100");
        // Kept to show that rejected input leaves the points of the last good calculation in
        // place.
        double p4x = activity.p4.x;
        calculate("", "100", "200", "100");
        assertEquals("ERROR : W must be > D", latestAlert());
        assertEquals(p4x, activity.p4.x, 0);
        assertEquals("0", activity.et_t2.getText().toString());
    }

    @Test
    public void eachOptionChangesTheDrawing() {
        calculate("2", "200", "100", "100");
        for (ToggleButton option : new ToggleButton[]{activity.tb_red, activity.tb_circle, activity.tb_dim,
                activity.tb_text}) {
            // A copy is needed because the click redraws bitMap1 in place; each toggle stays on,
            // so the next one is tested on top of it.
            Bitmap before = activity.bitMap1.copy(Bitmap.Config.ARGB_8888, false);
            option.performClick();
            assertFalse(before.sameAs(activity.bitMap1));
        }
        // Dimensions round the shared results in place.
        assertEquals(Math.round(activity.R1 * 100) / 100.0, activity.R1, 0);
    }

    @Test
    public void circleShowsOnlyWithRedLines() {
        calculate("2", "200", "100", "100");
        Bitmap before = activity.bitMap1.copy(Bitmap.Config.ARGB_8888, false);
        activity.tb_circle.performClick();
        // With red lines off, turning the circle on changes no pixel, unlike the loop above, where
        // red was turned on first.
        assertTrue(before.sameAs(activity.bitMap1));
    }

    @Test
    public void copperInInchesSetsDensityLabelsAndRecalculates() {
        // Inch-sized inputs; switching units and then material recalculates without another click
        // on calculate.
        calculate("0.1", "8", "4", "4");
        activity.rb_in.performClick();
        activity.rb_copper.performClick();
        assertEquals(0.32298, activity.density, 0);
        assertEquals("0.32298", activity.et_density2.getText().toString());
        assertEquals("W( in )", activity.tv_w.getText().toString());
        assertEquals(" Ibs", activity.units_mass);
        // In inches the weight is volume times density with no division by 1,000,000, unlike the
        // millimetre case.
        assertEquals(activity.volume_net * 0.32298, activity.weight_net, 1e-12);
    }

    @Test
    public void dxfExportWritesThePolylineAndArc() throws Exception {
        calculate("2", "200", "100", "100");
        export(1);
        File dxf = new File(Environment.getExternalStorageDirectory(), "Frustum Cone With Square Base.dxf");
        String text = new String(Files.readAllBytes(dxf.toPath()));
        // DXF puts each value on the line after its group code: 10 and 20 carry an x and a y, 0
        // starts an entity and 40 gives an arc's radius.
        assertTrue(text.contains("\n10\n" + activity.p4.x + "\n20\n" + activity.p4.y + "\n"));
        assertTrue(text.contains("\n0\nARC") && text.contains("\n40\n" + activity.r + "\n"));
        assertEquals("File is saved succesfully at:Root ", latestAlert());
        // The spinner returns to its first item, so the same export can be chosen again.
        assertEquals(0, activity.spinner.getSelectedItemPosition());
    }

    @Test
    public void exportThatCannotBeWrittenShowsTheErrorAlert() {
        // A directory with the export's file name makes the write fail, so the error alert shows
        // without any calculation.
        new File(Environment.getExternalStorageDirectory(), "Frustum Cone With Square Base.dxf").mkdirs();
        export(1);
        assertEquals("ERROR:File not saved,Pls check the permission", latestAlert());
    }

    @Test
    public void jpgExportWritesAJpeg() throws Exception {
        calculate("2", "200", "100", "100");
        export(2);
        byte[] jpg = Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "Frustum Cone With Square Base.jpg").toPath());
        // The file starts with the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpg[0]);
        assertEquals((byte) 0xD8, jpg[1]);
        assertEquals("File is saved succesfully at:Root ", latestAlert());
    }

    private void touch(int action, float... xy) {
        // Each x, y pair is one pointer, with pointer ids 0, 1 and so on in order.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        activity.imageView4.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchZoomsWithTwoFingersOnly() {
        calculate("2", "200", "100", "100");
        double scale = activity.scale;
        Bitmap before = activity.bitMap1.copy(Bitmap.Config.ARGB_8888, false);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // Pointer index 1 in the action's index bits marks the second finger going down.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 150, 150);
        for (int i = 0; i < 5; i++)
            touch(MotionEvent.ACTION_MOVE, 100, 100, 150 + 10 * i, 150 + 10 * i);
        assertTrue(activity.scale > scale);
        assertFalse(before.sameAs(activity.bitMap1));

        scale = activity.scale;
        // Lifting the second finger ends the pinch; the one-finger moves after it must leave the
        // scale as it was.
        touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 190, 190);
        for (int i = 0; i < 10; i++)
            touch(MotionEvent.ACTION_MOVE, 100, 100 + 10 * i);
        assertEquals(scale, activity.scale, 0);
    }

    @Test
    public void keyboardTypesIntoTheFieldAndBackHidesItFirst() {
        activity.et_w2.requestFocus();
        assertEquals(View.VISIBLE, activity.kb2.getVisibility());
        ViewGroup row1 = (ViewGroup) activity.kb2.getChildAt(0);
        ViewGroup row3 = (ViewGroup) activity.kb2.getChildAt(2);
        // The four key clicks commit "1", "2", "." and "5" in turn at the cursor of the focused
        // field.
        row1.getChildAt(0).performClick();
        row1.getChildAt(1).performClick();
        row3.getChildAt(2).performClick();
        ((ViewGroup) activity.kb2.getChildAt(1)).getChildAt(0).performClick();
        assertEquals("12.5", activity.et_w2.getText().toString());
        // With nothing selected, delete removes the character before the cursor.
        activity.kb2.findViewById(R.id.button_delete).performClick();
        assertEquals("12.", activity.et_w2.getText().toString());

        activity.btn_calculate.performClick();
        assertEquals(View.GONE, activity.kb2.getVisibility());

        activity.et_d2.requestFocus();
        assertEquals(View.VISIBLE, activity.kb2.getVisibility());
        // The first Back only hides kb2; the second one finishes the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.kb2.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
