/*
 * Runs Coneplus1Activity under Robolectric one type at a time: calculate sets the shared type
 * before building the screen, fills the fields, clicks calculate and returns the screen so the
 * tests can read its header, label, result text, image or alert.
 */
package com.raldeto.coneplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Coneplus1ActivityTest {

    private Coneplus1Activity calculate(int type, String d1, String d2, String size) {
        // onCreate reads this value to pick the header and the third label, so it must be set
        // before setup.
        pointx.coneplus = type;
        Coneplus1Activity activity = Robolectric.buildActivity(Coneplus1Activity.class).setup().get();
        activity.et_t1.setText("2");
        activity.et_d11.setText(d1);
        activity.et_d21.setText(d2);
        activity.et_h1.setText(size);
        activity.findViewById(R.id.btn_calculate).performClick();
        return activity;
    }

    @Test
    public void eachTypeGivesTheSamePattern() {
        // One frustum, D1 200 and D2 100, given as H 100, as L √(100² + 50²) ≈ 111.8034 or as A
        // atan(100 / 50) ≈ 63.4349°, so every type must print the same R, r and angle.
        String[] sizes = {"100", "111.8034", "63.4349"};
        String[] labels = {"H( mm )", "L( mm )", "A( deg )"};
        for (int type = 1; type <= 3; type++) {
            Coneplus1Activity activity = calculate(type, "200", "100", sizes[type - 1]);
            assertEquals("Frustum Cone (D1, D2, " + "HLA".charAt(type - 1) + ")", activity.tv_header.getText().toString());
            assertEquals(labels[type - 1], activity.tv_h1.getText().toString());
            String result = activity.tv_result1.getText().toString();
            // rd prints 111.80 as "111.8", since the rounded double drops its trailing zero.
            assertTrue(result, result.contains("R = 223.61 mm\nr = 111.8 mm\nAngle = 161.0 deg"));
            assertTrue(result, result.contains("Weight = 0.83 kg"));
            assertNotNull(activity.imageView1.getDrawable());
        }
    }

    @Test
    public void baseBelowTopShowsTheError() {
        // D1 100 below D2 200 stops the calculation before any result is written.
        calculate(1, "100", "200", "100");
        assertEquals("ERROR :Base (W1 or D1)<Top diameter(W2 or D2).",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
