/*
 * Shows one vehicle's used-car valuation and technical sheet, read from a Vehicule passed in the
 * launching Intent. start packs the extras that preInit unpacks into fields, and init then fills
 * every view from mVehicule once, so init depends on preInit having set it. Zero numeric fields
 * are shown as "-" through the getValue, getFloatValue and getPriceValue helpers. Toolbar clicks
 * reach back and share through the @OnClick bindings. onConfigurationChanged re-applies the
 * horizontal padding without rebuilding the screen.
 */
package com.melmeno.lib.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.melmeno.lib.R;
import com.melmeno.lib.application.Constant;
import com.melmeno.lib.managers.TagManager;
import com.melmeno.lib.models.StatEvent;
import com.melmeno.lib.models.Vehicule;
import com.melmeno.lib.tools.Utils;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.DecimalFormat;
import java.util.Locale;

import org.parceler.Parcels;

public class CoteVehiculeActivity extends BaseActivity
{
    // Vehicule to display
    private Vehicule mVehicule;

    // Associated plaque
    private String mPlaque;

    /**
     * Back
     * @param view
     */
    @OnClick(R.id.toolbar_back)
    public void back(View view)
    {
        onBackPressed();
    }

    /**
     * Share car cote
     * @param view
     */
    @OnClick(R.id.toolbar_share)
    public void share(View view)
    {
        // The shared text uses the raw quotationResult.price, while the screen shows
        // getAverageCote formatted by getPriceValue, so the two figures can differ.
        Utils.share(this, getString(R.string.cote_occasion),
                mVehicule.infos.fullName + " : " + mVehicule.infos.quotationResult.price + "€", "");
    }

    /**
     * Start activity
     * @param context Activity
     * @param vehicule Selected vehicule
     * @param plaque Associated plaque
     */
    public static void start(Activity context, Vehicule vehicule, String plaque)
    {
        Intent intent = new Intent(context, CoteVehiculeActivity.class);
        // The key strings "vehicule" and "plaque" must match the ones preInit reads. Parcels.wrap
        // is needed because Vehicule is passed through Parceler rather than as a Parcelable
        // itself.
        intent.putExtra("vehicule", Parcels.wrap(vehicule));
        intent.putExtra("plaque", plaque);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_cote_vehicule;
    }

    @Override
    protected void preInit()
    {
        //Lock
        Utils.lockScreen(this);

        //Get intent
        if (getIntent().hasExtra("vehicule")) {
            // When the extra is absent, mVehicule stays null, and init dereferences it without a
            // check.
            mVehicule = Parcels.unwrap(getIntent().getParcelableExtra("vehicule"));
        }

        if (getIntent().hasExtra("plaque")) {
            mPlaque = getIntent().getStringExtra("plaque");
        }
    }

    @Override
    protected void init()
    {
        ImageView pictureView = findViewById(R.id.cote_picture);

        //Set white and black
        setImageBlackAndWhite(pictureView);

        //Set picture
        Glide.with(this)
            .load(mVehicule.image.url)
            .apply(RequestOptions.errorOf(R.drawable.img_not_found))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(pictureView);

        CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(getAssets(), "fonts/Oswald-Regular.ttf"));

        ((TextView)findViewById(R.id.cote_title)).setText(mVehicule.infos.fullName);

        TextView average = findViewById(R.id.cote_average);
        String averageTitle = getString(R.string.cote_average) + "\n" + mVehicule.infos.getAverageYear();
        // Styling covers only the year after the first line break. For example, "Average\n2015"
        // gives startIndex 8, so the spans cover "2015" and leave the label unstyled.
        int startIndex = averageTitle.indexOf("\n") + 1;
        SpannableStringBuilder contentSpan = new SpannableStringBuilder();
        contentSpan.append(averageTitle);
        contentSpan.setSpan(typefaceSpan, startIndex, averageTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set size
        if (Constant.IS_TABLET) {
            contentSpan.setSpan(new AbsoluteSizeSpan(22, true), startIndex, averageTitle.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentSpan.setSpan(new ForegroundColorSpan(Color.BLACK), startIndex, averageTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            contentSpan.setSpan(new AbsoluteSizeSpan(17, true), startIndex, averageTitle.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        average.setText(contentSpan, TextView.BufferType.SPANNABLE);

        ((TextView)findViewById(R.id.cote_price)).setText(String.format(getString(R.string.cote_price), getPriceValue(mVehicule.infos.getAverageCote())));

        ((TextView)findViewById(R.id.cote_date_start)).setText(mVehicule.getFormattedDate(mVehicule.infos.dateIn));

        ((TextView)findViewById(R.id.cote_date_end)).setText(mVehicule.getFormattedDate(mVehicule.infos.dateOut));

        ((TextView)findViewById(R.id.cote_place)).setText(String.format(getString(R.string.cote_places_value), getValue(mVehicule.infos.typseat)));

        ((TextView)findViewById(R.id.cote_co2)).setText(String.format(getString(R.string.cote_co2_value), getValue(mVehicule.infos.co2)));

        ((TextView)findViewById(R.id.cote_reservoir)).setText(String.format(getString(R.string.cote_reservoir_value), getValue(mVehicule.infos.tecfuelcap), mVehicule.infos.energy));

        ((TextView)findViewById(R.id.cote_coffre)).setText(String.format(getString(R.string.cote_coffre_value), getValue(mVehicule.infos.typtrunkcapmin), getValue(mVehicule.infos.typtrunkcapmax)));

        ((TextView)findViewById(R.id.cote_caracteristics)).setText(String.format(getString(R.string.cote_caracteristics),
            mVehicule.infos.body,
            mVehicule.infos.typtxtdrivetypecd2,
            mVehicule.infos.energy,
            mVehicule.infos.typtxttranstypecd2,
            getValue(mVehicule.infos.horsepower),
            getValue(mVehicule.infos.typkw),
            getValue(mVehicule.infos.tecrevkwmin)));

        ((TextView)findViewById(R.id.cote_consommation)).setText(String.format(getString(R.string.cote_caracteristics_conso), getFloatValue("%.1f", mVehicule.infos.tcoconstot)));

        ((TextView)findViewById(R.id.cote_autonomy)).setText(String.format(getString(R.string.cote_caracteristics_autonomy), getFloatValue("%.0f", mVehicule.infos.tcoconstot == 0.0f ? 0.0f : ((mVehicule.infos.tecfuelcap / mVehicule.infos.tcoconstot) * 100.0f))));

        ((TextView)findViewById(R.id.cote_dimensions)).setText(String.format(getString(R.string.cote_caracteristics_dimensions),
            getFloatValue("%.2f", mVehicule.infos.typlength / 1000.0f),
            getFloatValue("%.2f", mVehicule.infos.typwidth / 1000.0f),
            getFloatValue("%.2f", mVehicule.infos.typheight / 1000.0f)));
    }

    @Override
    public void onResume()
    {
        super.onResume();

        //Send event
        TagManager.send(this, StatEvent.getScreenEvent("cote vehicule"));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-read here so that a configuration-specific value for cote_padding takes effect. The
        // cast below requires the title's parent to be a RelativeLayout.
        int padding = getResources().getDimensionPixelOffset(R.dimen.cote_padding);

        //Update margin
        View titleView = findViewById(R.id.cote_title);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        params.leftMargin = padding;
        params.rightMargin = padding;
        titleView.setLayoutParams(params);

        //Update scroll layout padding
        ViewGroup detailView = findViewById(R.id.cote_scroll_layout);
        // Only left and right change. The existing top and bottom padding are kept.
        detailView.setPadding(padding, detailView.getPaddingTop(), padding, detailView.getPaddingBottom());
    }

    /**
     * Get value, "-" when empty
     * @param value value
     * @return Value
     */
    private String getValue(int value)
    {
        // 0 is treated as "no data", so a real zero value also displays as "-".
        if (value == 0) {
            return "-";
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Get float value, "-" when empty
     * @param format format to apply
     * @param value float value
     * @return Value
     */
    private String getFloatValue(String format, float value)
    {
        if (value == 0.0f) {
            return "-";
        } else {
            // The default locale decides the decimal separator, so "%.1f" on 5.5 may give "5,5".
            return String.format(Locale.getDefault(), format, value);
        }
    }

    /**
     * Get price value
     * @param value price
     * @return price
     */
    private String getPriceValue(int value)
    {
        if (value == 0) {
            return "-";
        } else {
            // The grouping separator follows the default locale. For example, 12500 becomes
            // "12,500" or "12 500", with no decimals.
            return new DecimalFormat("#,##0").format(value);
        }
    }

    /**
     * Set grey picture
     * @param image Image to set
     */
    private void setImageBlackAndWhite(ImageView image)
    {
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 removes all colour and keeps only luminance.
        matrix.setSaturation(0);

        image.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
