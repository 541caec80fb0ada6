package com.melmeno.lib.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.parceler.Parcel;

/**
 * The used-car quote of a licence plate: the model's figures (lengths in millimetres) and its
 * price.
 */
@Parcel
public class Vehicule {
    public Infos infos;
    public Image image;

    /**
     * "2015-06-01" as "01/06/2015"; "-" when there is no date.
     */
    public String getFormattedDate(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return "-";
        }
    }

    @Parcel
    public static class Infos {
        public String fullName;
        public String dateIn;
        public String dateOut;
        public String energy;
        public String body;
        public String typtxtdrivetypecd2;
        public String typtxttranstypecd2;
        public int typseat;
        public int co2;
        public int tecfuelcap;
        public int typtrunkcapmin;
        public int typtrunkcapmax;
        public int horsepower;
        public int typkw;
        public int tecrevkwmin;
        public int typlength;
        public int typwidth;
        public int typheight;
        public float tcoconstot;
        public QuotationResult quotationResult;

        /**
         * The middle year of the model's years on sale; the first one while it is still sold.
         */
        public String getAverageYear() {
            int in = NumberUtils.toInt(StringUtils.left(dateIn, 4));
            return String.valueOf((in + NumberUtils.toInt(StringUtils.left(dateOut, 4), in)) / 2);
        }

        public int getAverageCote() {
            return quotationResult == null ? 0 : quotationResult.price;
        }
    }

    @Parcel
    public static class QuotationResult {
        public int price;
    }
}
