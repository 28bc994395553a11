package com.si.navgujarat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.si.navgujarat.classes.Constants;
import com.si.navgujarat.classes.GlobalApplication;
import com.si.navgujarat.classes.SceneAnimation;
import com.si.navgujarat.classes.SiCommon;
import com.si.navgujarat.classes.SiImageView;
import com.si.navgujarat.classes.SiTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// * HomeActivity Class
public class HomeActivity extends Activity
{
    /**
     * Start screen: copies the bundled assets, including the place database, to
     * Constants.PACKEGEDIRECTORYPATH, loads the place id list and links to the other screens.
     */
    ImageView ivLinkShare,ivTCGLLogo,ivSlideImages;
    SiImageView ivStart,ivArtical;
    SiTextView tvStartTitle,tvArticalTitle;

    /**
     * A value of 1 means popupWindow is showing, and onBackPressed acts on it.
     */
    int nPopupFlag = 0;
    PopupWindow popupWindow = null;
    SQLiteDatabase db;
    SceneAnimation oFrameAnimation;
    File saveFolder;
    File sDirectory;
    /**
     * This is filled only by createDbObject, so it stays null until storage is ready and the
     * database is open.
     */
    List<HashMap<String, String>> aPlaceListArray;

    // * Activity method to call lifecycle
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //  * Call HomeActivity Layout
        setContentView(R.layout.layout_home_main);

        // * Track GoogleAnalytics Screen Name
        trackGoogleAnalytics();

        // * Method Used for call intialization
        intialization();

        // * Method Used for apply multi angular text
        applyMultilangularText();

        // From API 23 the storage permission is granted at run time. Without it here, the database
        // is set up later in onRequestPermissionsResult instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermissionForStroage()) {
                requestPermissionForStroage();
            } else {
                // * Method Used for Coping Static Resource file in to application directory and return sqlite object
                createDatabase();
            }
        } else {
            createDatabase();
        }

        //Share link to another app like facebook,Whatsapp,Email like that etc
        ivLinkShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v)
            {
                try {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Nav Gujarat");
                    String sAux = "\nDownload Navgujarat Global Book App\n\n";
                    sAux = sAux + "https://play.google.com/store/apps/details?id=com.si.navgujarat";
                    i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(i, "Share with"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // * Onclick Listener Method for direct open Listing Activity
        ivArtical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v)
            {
                startActivity(new Intent(getApplicationContext(), ListingActivity.class).putExtra("category_id", 6).putExtra("category_name", "Tourism").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        // * Onclick Listener Method for direct open Details Activity and also Passing Place Data
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v)
            {
                // Until the database is copied and open there are no places to show.
                if (aPlaceListArray == null)
                    return;
                // On API 23 and up, a tap without location permission only asks for it.
                // DetailsActivity opens on a later tap once the permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!checkPermissionForLocation()) {
                        requestPermissionForLocation();
                    } else {
                        // Passes the place ids in rank order, as loaded by createDbObject.
                        startActivity(new Intent(getApplicationContext(), DetailsActivity.class).putExtra("all_id_place", showPlaceList(aPlaceListArray)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                } else {
                    startActivity(new Intent(getApplicationContext(), DetailsActivity.class).putExtra("all_id_place", showPlaceList(aPlaceListArray)).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        });

        // * Activity intent call to TCGL Logo start activity
        ivTCGLLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v)
            {
                startActivity(new Intent(getApplicationContext(), TCGLAdvertisementActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

    }
    public boolean checkPermissionForStroage() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForStroage() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.STROAGE_PERMISSION_REQUEST_CODE);
    }

    private boolean checkPermissionForLocation() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionForLocation() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Constants.LOCATION_PERMISSION_REQUEST_CODE);
    }

    private List<HashMap<String, String>> getPlaceList() {
        SiCommon oDb = new SiCommon(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME);
        // Selects only places not marked deleted, lowest rank first. That order is kept in the id
        // list passed to DetailsActivity.
        String selectPlaceList = "SELECT p.id_place as id_place FROM  places p  WHERE p.deleted = 0 ORDER By p.rank ASC";
        return oDb.getList(selectPlaceList);
    }

    private ArrayList<String> showPlaceList(List<HashMap<String, String>> aPlaceListArray)
    {

        ArrayList<String> lPlaceIdList = new ArrayList<String>();
        // Each row holds only the id_place column. An empty result gives an empty list.
        for(int nDataIndex=0;nDataIndex<aPlaceListArray.size();nDataIndex++)
        {
            String sPlaceId = aPlaceListArray.get(nDataIndex).get("id_place");
            lPlaceIdList.add(sPlaceId);
        }
        return lPlaceIdList;
    }

    // * Method Used for call intialization
    private void intialization()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        ivLinkShare = (ImageView) findViewById(R.id.home_link_share);
        ivStart = (SiImageView) findViewById(R.id.home_iv_start);
        ivArtical = (SiImageView) findViewById(R.id.home_iv_artical);
        tvStartTitle = (SiTextView) findViewById(R.id.home_tv_start_title);
        tvArticalTitle = (SiTextView) findViewById(R.id.home_tv_artical_title);
        ivSlideImages = (ImageView) findViewById(R.id.home_iv_slideimages);
        ivTCGLLogo = (ImageView) findViewById(R.id.home_iv_tcl_logo);
    }

    // * Method Used for apply multi angular text
    private void applyMultilangularText()
    {
        tvStartTitle.setCustomHTMLText(R.string.home_read_more, Constants.FIRST_FONT, 0);
        tvArticalTitle.setCustomHTMLText(R.string.home_artical, Constants.FIRST_FONT, 0);

    }

    // * Activity method to handle onBackPressed
    @Override
    public void onBackPressed()
    {
        // While the flag is 1, back closes the popup and resets the flag. Only otherwise does it
        // finish the activity.
        if(nPopupFlag == 1)
        {
            popupWindow.dismiss();
            nPopupFlag = 0;
        }
        else
        {
            finish();
        }
    }

    // * Activity method to handle onStart lifecycle
    @Override
    protected void onStart()
    {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        oFrameAnimation = new SceneAnimation(ivSlideImages, 5000, 5000L);
    }

    // * Activity method to handle onStop lifecycle
    @Override
    protected void onStop()
    {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Constants.STROAGE_PERMISSION_REQUEST_CODE:
                // The length is checked because the result arrays are empty when the request is
                // cancelled. A refusal is asked again only while the system still lets the app ask:
                // after "don't ask again" a new request is refused at once, over and over.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createDatabase();
                } else if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    requestPermissionForStroage();
                }
                break;
            case Constants.LOCATION_PERMISSION_REQUEST_CODE:
                // A grant does nothing here, so the user taps start again to open DetailsActivity.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    requestPermissionForLocation();
                }
                break;
        }
    }

    // * Method for copy static resource file and create sqlite object
    private void createDatabase()
    {
        int fInstalledVersion = 0;
        int fCureentVersion = 0;

        try
        {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // If the package lookup fails, this stays 0 and the stored copy is never deleted
            // below.
            fCureentVersion = pInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        fInstalledVersion = prefs.getInt("current_version", 0);
        // After an app update, versionCode exceeds the stored value, so the old database copy is
        // deleted and recopied from assets below. The stored value defaults to 0 on first run. The
        // new version is saved before the copy runs, so the delete happens once per version.
        if (fInstalledVersion < fCureentVersion)
        {
            saveFolder = new File(Constants.PACKEGEDIRECTORYPATH);
            File file = new File(saveFolder, Constants.DBNAME);
            if (file.exists())
                file.delete();

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("current_version", fCureentVersion);
            editor.commit();
        }

        // Nothing is copied or opened unless external storage is mounted read-write. Otherwise
        // aPlaceListArray stays null.
        if (isSDCardWritable()) {
            saveFolder = new File(Constants.PACKEGEDIRECTORYPATH);
            if (!saveFolder.exists()) {
                saveFolder.mkdirs();
                // A new folder gets every asset copied into it.
                copyAssets();
            } else {
                File file = new File(saveFolder, Constants.DBNAME);
                if (!file.exists()) {
                    // An existing folder gets the full asset tree copied again when only the
                    // database is missing, overwriting the other copied files.
                    copyAssets();
                }
            }
            // A failed copy leaves no database, and then none is opened.
            if (new File(saveFolder, Constants.DBNAME).exists())
                createDbObject();
        }
    }

    /** Check sdcard writable or Read Only **/
    private boolean isSDCardWritable() {

        String status = Environment.getExternalStorageState();
        // MEDIA_MOUNTED_READ_ONLY and every other state count as not writable.
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    // * Method for Create Sqlite Object
    private void createDbObject() {
        sDirectory = new File(Constants.PACKEGEDIRECTORYPATH);
        // Only called once the copy produced the database file.
        db = SQLiteDatabase.openDatabase(sDirectory + "/" + Constants.DBNAME, null,SQLiteDatabase.CREATE_IF_NECESSARY);
        aPlaceListArray =  getPlaceList();
    }

    // * Method for copy static resource files
    private void copyAssets() {
        try {
            // The empty string is the asset root, and its whole tree is mirrored under the package
            // directory.
            doCopy("", Constants.PACKEGEDIRECTORYPATH);
        } catch (IOException e) {
            e.printStackTrace();
            // A partial copy is not kept: without the database the next start copies it all again.
            new File(Constants.PACKEGEDIRECTORYPATH, Constants.DBNAME).delete();
        }
    }

    // * Method for copy static resource files
    private void doCopy(String dirName, String outPath) throws IOException
    {
        AssetManager assetManager = getAssets();

        // list returns entry names only, not full paths.
        String[] srcFiles = assetManager.list(dirName);//for directory

        for (String srcFileName : srcFiles)
        {
            String outFileName = outPath + File.separator + srcFileName;
            String inFileName = dirName + File.separator + srcFileName;

            // At the root the bare name is used, because joining the empty string with a separator
            // would give a path starting with the separator.
            if(dirName.equals(""))// for first time
                inFileName = srcFileName;

            // Both files are closed once copied. A failed write is no folder: it ends the whole copy.
            try (InputStream inputStream = assetManager.open(inFileName);
                 OutputStream outputStream = new FileOutputStream(outFileName)) {
                copyFile(inputStream, outputStream);
            } catch (FileNotFoundException e) {//if opening fails, treat it as a directory
                // An entry that cannot be opened as a file is taken as a folder: the folder is
                // created and its entries are copied recursively. mkdir is enough because the
                // parent was made one level up. An empty asset folder yields an empty folder.
                new File(outFileName).mkdir();
                doCopy(inFileName, outFileName);
            }

        }
    }

    // * Method for copy static resource files
    private void copyFile(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[1024];
        int read;
        // read returns -1 only at the end of the stream. Writing just the bytes read keeps the
        // last partial chunk, so a 2500-byte file is written as 1024, 1024 and 452 bytes.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    // * Track GoogleAnalytics Screen Name
    private void trackGoogleAnalytics()
    {
        Tracker t = ((GlobalApplication) getApplication()).getTracker(GlobalApplication.TrackerName.APP_TRACKER);
        t.setScreenName("HomeActivity");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the animation created by the latest onStart.
        oFrameAnimation.close();
        if (db != null)
            db.close();
    }

}
