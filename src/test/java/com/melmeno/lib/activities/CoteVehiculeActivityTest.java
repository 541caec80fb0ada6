/*
 * Fetches the quote for one plate through RequestManager.getCote from the local backend, waits for
 * the JSON, stops the server and turns the answer into a Vehicule with Gson. The screen is then
 * opened twice through CoteVehiculeActivity.start from a host activity: first to check each
 * formatted field and the share text, then after zeroing or nulling fields, to check that they
 * show "-". Only the first part needs the server, so it is stopped as soon as the answer is in.
 */
package com.melmeno.lib.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.melmeno.backend.BackendServer;
import com.melmeno.lib.R;
import com.melmeno.lib.TestBackend;
import com.melmeno.lib.application.App;
import com.melmeno.lib.managers.RequestHelper;
import com.melmeno.lib.managers.RequestManager;
import com.melmeno.lib.models.Vehicule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoteVehiculeActivityTest {
    private static final String PLATE = "AB-123-CD";

    private Activity mHost;

    @Test
    public void showsAndSharesTheQuoteOfAPlate() throws Exception {
        BackendServer server = TestBackend.start();
        // CoteVehiculeActivity.start needs a running activity to start from, so a bare
        // AppCompatActivity serves as host.
        mHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array lets the anonymous listener store the answer where the await lambda
        // can read it.
        final JSONObject[] answer = new JSONObject[1];
        RequestManager.getCote(PLATE, new RequestHelper.JsonListener() {
            @Override
            public void onSuccess(JSONObject response) {
                answer[0] = response;
            }

            @Override
            public void onError(String error) {
            }
        });
        TestBackend.await(() -> answer[0] != null);
        System.clearProperty(App.BACKEND_PROPERTY);
        server.stop();
        // Gson maps the JSON fields onto Vehicule, the same object the screen receives.
        Vehicule vehicule = new Gson().fromJson(answer[0].toString(), Vehicule.class);

        Activity activity = open(vehicule);
        assertEquals("Renault Clio IV 0.9 TCe 90 Intens", text(activity, R.id.cote_title));
        assertEquals("Cote moyenne du modèle\n2016", text(activity, R.id.cote_average));
        // The price is shown with a grouping comma, 8,450, while the shared text below uses 8450
        // with none.
        assertEquals("8,450 €", text(activity, R.id.cote_price));
        assertEquals("01/01/2013", text(activity, R.id.cote_date_start));
        assertEquals("01/06/2019", text(activity, R.id.cote_date_end));
        assertEquals("5 places", text(activity, R.id.cote_place));
        assertEquals("105 g/km de CO2", text(activity, R.id.cote_co2));
        assertEquals("Réservoir : 45 L (Essence)", text(activity, R.id.cote_reservoir));
        assertEquals("Coffre : 300 à 1146 L", text(activity, R.id.cote_coffre));
        assertEquals("Berline, Traction, Essence, boîte Manuelle\n90 ch (66 kW) à 5250 tr/min", text(activity, R.id.cote_caracteristics));
        assertEquals("Consommation mixte : 4.5 L/100 km", text(activity, R.id.cote_consommation));
        assertEquals("Autonomie : 1000 km", text(activity, R.id.cote_autonomy));
        assertEquals("L x l x h : 4.06 x 1.73 x 1.45 m", text(activity, R.id.cote_dimensions));

        activity.findViewById(R.id.toolbar_share).performClick();
        // Share starts a chooser, and the real share Intent is carried inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Cote occasion", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Renault Clio IV 0.9 TCe 90 Intens : 8450€", share.getStringExtra(Intent.EXTRA_TEXT));

        // zero values and a model still on sale show "-"
        vehicule.infos.quotationResult = null;
        vehicule.infos.dateOut = null;
        vehicule.infos.typseat = 0;
        vehicule.infos.tecfuelcap = 0;
        vehicule.infos.tcoconstot = 0;
        vehicule.infos.typlength = 0;
        activity = open(vehicule);
        // With quotationResult and dateOut cleared, the year line reads 2013 instead of 2016.
        assertEquals("Cote moyenne du modèle\n2013", text(activity, R.id.cote_average));
        assertEquals("- €", text(activity, R.id.cote_price));
        assertEquals("-", text(activity, R.id.cote_date_end));
        assertEquals("- places", text(activity, R.id.cote_place));
        assertEquals("Réservoir : - L (Essence)", text(activity, R.id.cote_reservoir));
        assertEquals("Consommation mixte : - L/100 km", text(activity, R.id.cote_consommation));
        assertEquals("Autonomie : - km", text(activity, R.id.cote_autonomy));
        // Only the zeroed length turns into "-"; width and height keep their values.
        assertEquals("L x l x h : - x 1.73 x 1.45 m", text(activity, R.id.cote_dimensions));
    }

    private Activity open(Vehicule vehicule) {
        // Each call starts a new screen from the same host and builds it from the Intent that
        // start produced.
        CoteVehiculeActivity.start(mHost, vehicule, PLATE);
        return Robolectric.buildActivity(CoteVehiculeActivity.class, shadowOf(mHost).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
