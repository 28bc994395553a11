/*
 * Shows one place record from the local database that SiCommon opens. onCreate first binds the
 * views, then reads the "id_place" extra that both queries embed, then fills the header title and
 * body text and loads one media image through Glide. The header back arrow and the system back key
 * both finish the activity, and the logo button opens a share chooser with fixed text.
 */
package com.si.navgujarat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.si.navgujarat.classes.Constants;
import com.si.navgujarat.classes.SiCommon;
import com.si.navgujarat.classes.SiTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ArticleDetailActivity extends Activity {
    String sArticaleId;
    SiTextView tvHeaderTitle, tvContent;
    RelativeLayout rlDetailImage;
    ImageView ivBackarrow, ivDetailImage;
    ArrayList<HashMap<String, String>> articaleArrayList;
    List<HashMap<String, String>> aArticaleDetailArray;
    Button btnGlogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artical_detail);

        // The views must be bound here, before showPlaceDetail and showArticaleMedia write to
        // them.
        intialization();

        // When the extra is absent this is null, and toSqlLiteral turns it into the unquoted NULL
        // keyword.
        sArticaleId = getIntent().getStringExtra("id_place");

        aArticaleDetailArray = getPlaceDetailFromLocal();
        showPlaceDetail(aArticaleDetailArray);

        List<HashMap<String, String>> aArticaleMediaArray = getArticaleMedia();
        showArticaleMedia(aArticaleMediaArray);

        ivBackarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnGlogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any failure while building or starting the chooser is only printed, so the
                // screen stays as it was.
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(Intent.EXTRA_SUBJECT, "Nav Gujarat");
                    String sAux = "\nRead this article on Navgujarat Global App\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.si.navgujarat";
                    i.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "Share with"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    private void intialization() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Upper side common layout
        ivBackarrow = (ImageView) findViewById(R.id.header_iv_back_arrow);
        tvHeaderTitle = (SiTextView) findViewById(R.id.header_tv_title);
        ivBackarrow.setVisibility(View.VISIBLE);

        tvContent = (SiTextView) findViewById(R.id.articale_detail_tv_info);
        rlDetailImage = (RelativeLayout) findViewById(R.id.articale_detail_rl_toplayout);
        ivDetailImage = (ImageView) findViewById(R.id.articale_detail_iv_backgound);
        btnGlogo = (Button) findViewById(R.id.header_btn_blogo);

        articaleArrayList = new ArrayList<>();


        // For Scaling layout as per device resolution

        final int nScreenWidth = displaymetrics.widthPixels;
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) ivDetailImage.getLayoutParams();
        imgParams.width = nScreenWidth;
        // The height keeps a 1080:790 ratio to the screen width, multiplying before dividing so
        // integer division loses less. For example, a 720 px screen gives 720 * 790 / 1080 = 526
        // px.
        imgParams.height = nScreenWidth * 790 / 1080;


    }

    // Quotes a value as an SQL string literal so it cannot alter the query
    private static String toSqlLiteral(String value) {
        // Null is emitted as the SQL NULL keyword rather than a quoted string.
        if (value == null) {
            return "NULL";
        }
        // Doubling each single quote keeps the value inside one literal, so O'Neil becomes
        // 'O''Neil'.
        return "'" + value.replace("'", "''") + "'";
    }

    private List<HashMap<String, String>> getPlaceDetailFromLocal() {

        SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);

        String sPlaceDetailSqlQuery = "SELECT pinc.place_name as place_name, pinc.place_description as description FROM  places_i18n pinc WHERE pinc.id_place = " + toSqlLiteral(sArticaleId) + " AND pinc.deleted = 0 ";

        return oDb.getList(sPlaceDetailSqlQuery);
    }

    private void showPlaceDetail(List<HashMap<String, String>> aPlaceDetailArray) {
        // Only the first row is used, which requires the query to have returned at least one row.
        HashMap<String, String> hPlaceDetailRecord = aPlaceDetailArray.get(0);
        String sArticaleDetailDescription;
        sArticaleDetailDescription = hPlaceDetailRecord.get("description");

        String sArticaleName;
        sArticaleName = hPlaceDetailRecord.get("place_name");

        String sPlaceDetailMainDescription = "";

        // The description column holds JSON, and only its "main" field is shown. If the text is
        // not JSON or lacks "main", the exception is printed, the string stays empty, and the
        // content view keeps its layout text.
        try {
            JSONObject reader = new JSONObject(sArticaleDetailDescription);
            sPlaceDetailMainDescription = reader.getString("main");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (sPlaceDetailMainDescription.length() > 0) {
            tvContent.setCustomHTMLText(sPlaceDetailMainDescription, Constants.FIRST_FONT);

        }
        if (sArticaleName.length() > 0) {
            tvHeaderTitle.setCustomHTMLText(sArticaleName, Constants.FIRST_FONT);
        }
    }

    private List<HashMap<String, String>> getArticaleMedia() {

        SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);

        // Only rows with default_media = 0 are returned, in whatever order the database yields
        // them.
        String sArticaleMediaQuery = "SELECT pm.file_name as place_media FROM place_media pm Where pm.id_place=" + toSqlLiteral(sArticaleId) + " AND pm.default_media=0";

        return oDb.getList(sArticaleMediaQuery);
    }

    private void showArticaleMedia(List<HashMap<String, String>> aArticaleMediaArray) {

        String sArticaleMedia;
        // The second returned row (index 1) is used, so with fewer than two rows the header image
        // is left untouched.
        if (aArticaleMediaArray.size() >= 2) {
            articaleArrayList.clear();
            sArticaleMedia = aArticaleMediaArray.get(1).get("place_media");
            // The background color is set before loading, so it shows until Glide fills the view,
            // or wherever the loaded image is transparent.
            ivDetailImage.setBackgroundColor(Color.parseColor("#D9ef7f1b"));
            try {
                // Errors thrown while starting the load are swallowed without logging.
                Glide.with(this).load(sArticaleMedia).into(ivDetailImage);
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key closes the screen the same way the header arrow does.
        finish();
    }
}
