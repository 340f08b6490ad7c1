/*
 * Shows the main screen, waits for a network connection, and then runs three one-time jobs: it
 * checks the server for an app update, checks the installed YouTube package version, and posts
 * device details to the server. A Handler polls connectivity, first after 1500 ms and then every
 * 1200 ms until a connection appears. Both prompts follow the same path. The Download or Update
 * button checks write permission and requests it if it is missing, and onRequestPermissionsResult
 * picks up again by request code. The download runs in frontInstallApplication, which streams the
 * APK to a file, shows progress and launches the package installer. The background thread writes
 * downloadedsize and filesize, and the UI thread reads them in progress updates.
 */
package com.rallerel.coolvod.app.grid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rallerel.coolvod.Constants.Constants;
import com.rallerel.coolvod.JSONParser;
import com.rallerel.coolvod.NetworkUtility;
import com.rallerel.coolvod.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainVideoGridActivity extends Activity {
    /**
     * Set by fetchUpdateInfo from the server's "file" field, and read later when the Update button
     * or a permission grant starts the download.
     */
    String updateApkUrl = "";

    JSONParser jParser = new JSONParser();

    /**
     * Filled once in onCreate; if a step throws, its value stays an empty string and is sent that
     * way.
     */
    String marketTime = "", marketDate = "", macId = "", deviceInfo = "";
    /**
     * alertDialog is the update prompt and installYoutubeDialog the YouTube prompt; each stays
     * null until its prompt is built.
     */
    AlertDialog alertDialog, installYoutubeDialog;
    /**
     * Written by the download loop on the background thread and read by onProgressUpdate on the UI
     * thread to label the progress bar.
     */
    long downloadedsize;
    /**
     * Content length reported by the server; -1 means unknown and ends the download early.
     */
    long filesize;
    /**
     * Binary units where 1 KB is 1024 bytes, used as the thresholds in bytes2String.
     */
    private static double SPACE_KB = 1024;
    private static double SPACE_MB = SPACE_KB * 1024;
    private static double SPACE_GB = SPACE_MB * 1024;
    private static double SPACE_TB = SPACE_GB * 1024;
    /**
     * Rebuilt in changeMainScreen just before sendUserDataVolley, whose getParams reads it when
     * Volley builds the request body.
     */
    HashMap<String, String> paramHash;
    /**
     * Created on the main thread during construction, so posted runnables run on the UI thread and
     * may touch views and dialogs.
     */
    private final Handler handler = new Handler();
    /**
     * Every request added here is tagged with TAG so onDestroy can cancel whatever is still
     * pending.
     */
    RequestQueue queue;

    /**
     * The two codes tell onRequestPermissionsResult which download to resume after the user
     * answers the permission request.
     */
    private final static int UPDATE_REQUEST_CODE = 4123;
    private final static int YOUTUBE_REQUEST_CODE = 9812;

    private final static String TAG = "MainVideoGridActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_video_grid);

        try {
            // The manifest version name replaces Constants.softwareVersion, which later forms part
            // of the update URL and deviceInfo; a null name keeps the previous value.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;
            if (versionName != null) {
                Constants.softwareVersion = versionName;
            }

        } catch (PackageManager.NameNotFoundException e) {
        }

        try {
            // Only the first address is used; an empty array throws on index 0, the exception is
            // caught, and macId stays empty.
            String macIds[] = NetworkUtility.getMacAddresses(this);

            if (macIds.length > 1) {
                macId = macIds[0];
            } else {
                macId = macIds[0];
            }
        } catch (Exception roe) {
            roe.printStackTrace();
        }

        try {
            Calendar cc = Calendar.getInstance();
            // Captured once at creation, giving text such as "09 : 30"; the report sends this
            // time, not the time of sending.
            SimpleDateFormat sdf = new SimpleDateFormat("HH : mm");
            SimpleDateFormat sdfs = new SimpleDateFormat("dd - MM - yyyy");
            marketTime = sdf.format(cc.getTime());
            marketDate = sdfs.format(cc.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // For version "2.1", SDK 29 and model "X" this gives "2.1_29_vod_X".
            deviceInfo = Constants.softwareVersion + "_" + Build.VERSION.SDK_INT + "_vod_" + Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One queue serves the checks and the report until the screen is destroyed.
        queue = Volley.newRequestQueue(this);
        // The first connectivity check runs after 1500 ms; changeMainScreen schedules any later
        // checks itself.
        handler.postDelayed(changeMainScreen, 1500);
    }

    @Override
    protected void onDestroy() {
        // The connection check stops repeating, and no answer outlives the screen.
        handler.removeCallbacks(changeMainScreen);
        // Cancelling by TAG drops pending update and report requests, so their listeners never run
        // against a destroyed activity.
        queue.cancelAll(TAG);
        queue.stop();
        super.onDestroy();
    }

    Runnable changeMainScreen = new Runnable() {
        @Override
        public void run() {
            // When offline the runnable reposts itself every 1200 ms. Once connected it does not
            // repost, so the three jobs below run once per activity instance.
            boolean isconnected = isConnectingToInternet(getApplication());
            if (isconnected == false) {
                handler.postDelayed(changeMainScreen, 1200);
            }

            if (isconnected) {
                // The current version is appended to the URL, so the server decides whether an
                // update applies.
                fetchUpdateInfo(Constants.updateURL + Constants.softwareVersion);

                checkYoutubeInfo();

                //Send user data to server
                try {
                    paramHash = new HashMap<>();
                    paramHash.put("macid", macId);
                    paramHash.put("date", marketDate);
                    paramHash.put("time", marketTime);
                    paramHash.put("deviceinfo", deviceInfo);
                    sendUserDataVolley();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void sendUserDataVolley() {
        // Sends the fields from paramHash as a form POST; the response body is only logged.
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.sendUserInfo,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("mylog", "Final Response: ");
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("mylog", "Volley error : " + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Returning null makes Volley send the POST with no body.
                if (paramHash == null) {
                    return null;
                }

                // Builds a fresh map from paramHash at the moment Volley asks for the body.
                Map<String, String> params = new HashMap<>();

                for (String key : paramHash.keySet()) {
                    params.put(key, paramHash.get(key));
                }
                return params;
            }
        };
        postRequest.setTag(TAG);

        queue.add(postRequest);
    }

    /**
     * Returns true as soon as any network reports CONNECTED. A null service, a null array or no
     * connected entry gives false.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    private void checkYoutubeInfo() {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed; the
            // catch below then shows the same download prompt.
            PackageInfo pinfo = getPackageManager().getPackageInfo("com.google.android.youtube", 0);

            if (pinfo != null) {
                String verName = pinfo.versionName;
                // A negative result means the installed version is older than 11.2.55, so the user
                // is offered a download.
                if (compareVersions(verName, "11.2.55") < 0) {
                    //For Google YouTube Version
                    //Requires YouTube Version: 11.2.55 +
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        builder = new AlertDialog.Builder(MainVideoGridActivity.this, R.style.MyAlertDialogStyle);
                    } else {
                        builder = new AlertDialog.Builder(MainVideoGridActivity.this);
                    }

                    builder.setMessage("Youtube missing, Please Download.\n")
                            .setCancelable(true)
                            .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    //Asking write permission for saving download file to external storage if not already asked
                                    if (!hasPermissions()) {
                                        requestYoutubePerms();
                                    } else {
                                        //Write permission already granted
                                        if (installYoutubeDialog.isShowing()) {
                                            installYoutubeDialog.dismiss();
                                        }

                                        //Below is for downloading the application and installing the new version.
                                        new frontInstallApplication(MainVideoGridActivity.this).execute(Constants.youtubeApkFileUrl);
                                    }
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (installYoutubeDialog.isShowing()) {
                                        installYoutubeDialog.dismiss();
                                    }
                                }
                            });

                    // Assigned before show() because the button handlers and the permission
                    // callback read this field to dismiss the prompt.
                    installYoutubeDialog = builder.create();
                    try {
                        installYoutubeDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }//end of checking youtube version
            } else {
                Log.d(TAG, "checkYoutubeInfo: not found");
            }
        } catch (PackageManager.NameNotFoundException e) {
            //Alert for youtube not found
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder = new AlertDialog.Builder(MainVideoGridActivity.this, R.style.MyAlertDialogStyle);
            } else {
                builder = new AlertDialog.Builder(MainVideoGridActivity.this);
            }

            builder.setMessage("Youtube missing, Please Download.\n")
                    .setCancelable(true)
                    .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            //Asking write permission for saving download file to external storage if not already asked
                            if (!hasPermissions()) {
                                requestYoutubePerms();
                            } else {
                                //Write permission already granted
                                if (installYoutubeDialog.isShowing()) {
                                    installYoutubeDialog.dismiss();
                                }

                                //Below is for downloading the application and installing the new version.
                                new frontInstallApplication(MainVideoGridActivity.this).execute(Constants.youtubeApkFileUrl);
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (installYoutubeDialog.isShowing()) {
                                installYoutubeDialog.dismiss();
                            }
                        }
                    });

            installYoutubeDialog = builder.create();
            try {
                installYoutubeDialog.show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


    private void fetchUpdateInfo(String updateURL) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, updateURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server answers "[]" when no update applies; any other body is
                        // expected to be a JSON object with a "file" URL.
                        if (!response.trim().equals("[]")) {

                            try {
                                JSONObject updateInfo = new JSONObject(response);
                                // A missing "file" key or a body that is not valid JSON throws and
                                // is caught below, so no prompt appears.
                                updateApkUrl = updateInfo.getString("file");

                                AlertDialog.Builder builder;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    builder = new AlertDialog.Builder(MainVideoGridActivity.this, R.style.MyAlertDialogStyle);
                                } else {
                                    builder = new AlertDialog.Builder(MainVideoGridActivity.this);
                                }
                                builder.setMessage("Update is available to download. Download the latest version you will get the latest features, improvements and bug fixes.\n")
                                        .setCancelable(true)
                                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                                //Asking write permission for saving download file to external storage if not already asked
                                                if (!hasPermissions()) {
                                                    // The prompt stays up while the request is pending;
                                                    // onRequestPermissionsResult dismisses it when
                                                    // UPDATE_REQUEST_CODE is granted.
                                                    requestUpdatePerms();
                                                } else {
                                                    //Write permission already granted
                                                    if (alertDialog.isShowing()) {
                                                        alertDialog.dismiss();
                                                    }

                                                    //Below is for downloading the application and installing the new version.
                                                    new frontInstallApplication(MainVideoGridActivity.this).execute(updateApkUrl);
                                                }
                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                if (alertDialog.isShowing()) {
                                                    alertDialog.dismiss();
                                                }
                                            }
                                        });

                                alertDialog = builder.create();
                                try {
                                    alertDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        // Add the request to the RequestQueue.
        stringRequest.setTag(TAG);
        queue.add(stringRequest);

    }//end of fetch updateinfo function

    /**
     * Runtime requests exist only from M on, so on older devices this method does nothing.
     */
    private void requestUpdatePerms() {
        //For Storage Permission
        String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            //Condition for marshmallow+ devices
            requestPermissions(PERMISSIONS, UPDATE_REQUEST_CODE);
        }

    }//end of request update perms

    private void requestYoutubePerms() {
        //For Storage Permission
        String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            //Condition for marshmallow+ devices
            requestPermissions(PERMISSIONS, YOUTUBE_REQUEST_CODE);
        }

    }//end of request youtube perms

    /**
     * Any permission in the array that is not granted makes the result false; the array currently
     * holds only write storage.
     */
    private boolean hasPermissions() {
        String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

        boolean isPermitted = true;

        for (String permission : PERMISSIONS) {
            if (checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                isPermitted = false;
            }
        }
        return isPermitted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // On a grant, the update prompt is dismissed and the download of updateApkUrl starts. On a
        // denial, a toast appears only when the system would still show a rationale, that is, when
        // the user did not choose to stop being asked.
        if (requestCode == UPDATE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Permission granted

                //Below is for downloading the application and installing the new version.
                if (alertDialog.isShowing() && alertDialog != null) {
                    alertDialog.dismiss();
                }

                new frontInstallApplication(MainVideoGridActivity.this).execute(updateApkUrl);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean showRationale = shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (showRationale) {
                        Toast.makeText(MainVideoGridActivity.this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }//end of UPDATE_REQUEST_CODE

        // Same flow as the update case, but it downloads the fixed YouTube APK URL and dismisses
        // installYoutubeDialog.
        if (requestCode == YOUTUBE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //Permission granted

                //Below is for downloading the application and installing the new version.
                if (installYoutubeDialog.isShowing() && installYoutubeDialog != null) {
                    installYoutubeDialog.dismiss();
                }

                new frontInstallApplication(MainVideoGridActivity.this).execute(Constants.youtubeApkFileUrl);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean showRationale = shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (showRationale) {
                        Toast.makeText(MainVideoGridActivity.this, "Oops you just denied the permission", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }//end of YOUTUBE_REQUEST_CODE

    }//end of on request permissions result


    /**
     * onPreExecute shows a progress dialog on the UI thread, doInBackground downloads the APK and
     * launches the installer, onProgressUpdate moves the bar, and onPostExecute or onCancelled
     * closes the dialog.
     */
    class frontInstallApplication extends AsyncTask<String, String, String> {
        ProgressDialog dialog;
        Context icont;

        public frontInstallApplication(Context mycontext) {
            icont = mycontext;
        }

        protected void onPreExecute() {
            dialog = new ProgressDialog(icont);
            dialog.setMessage("Downloading..");
            dialog.setIndeterminate(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            // The dialog cannot be cancelled, so the user cannot dismiss it while a download is
            // running.
            dialog.setCancelable(false);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    Log.d(TAG, "onDismiss: called.");
                }
            });
            try {
                dialog.show();
            } catch (Exception e) {
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... aurl) {
            String fileUrl = aurl[0];
            // Update and YouTube downloads share one file name, so each download replaces the
            // previous file.
            String fileName = "vodstudio.apk";

            InputStream is = null;
            FileOutputStream fos = null;
            HttpURLConnection urlConnection = null;
            int count;
            try {

                URL url = new URL(fileUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");

                urlConnection.connect();

                // The length is needed up front because the progress percentage divides by it; -1
                // means the server gave no length.
                filesize = urlConnection.getContentLength();
                if (filesize == -1) {
                    // "shut" is a marker that onPostExecute turns into a failure toast.
                    return "shut";
                }

                // From N on the installer reads it through FileProvider, so it is kept in the
                // app's own files, where no other app can replace it before the install.
                File storageRoot = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getFilesDir() : Environment.getExternalStorageDirectory();

                String FINAL_PATH = storageRoot + "/download/";

                Log.d("app Path", FINAL_PATH);

                File file = new File(FINAL_PATH);

                // The result of mkdirs is not checked; if the folder cannot be made, the
                // FileOutputStream below throws and the task returns null.
                file.mkdirs();

                File outputFile = new File(file, fileName);

                // An older copy is deleted first so the installer never sees a mix of old and new
                // bytes.
                if (outputFile.exists()) {
                    outputFile.delete();
                }

                fos = new FileOutputStream(outputFile);

                is = urlConnection.getInputStream();

                byte data[] = new byte[1024];

                long total = 0;
                downloadedsize = 0;

                while ((count = is.read(data)) != -1) {
                    if (isCancelled()) {
                        break;
                    }

                    total += count;
                    downloadedsize += count;

                    // total*100 is computed as a long before dividing; for example, 500000 bytes
                    // of 2000000 gives 25.
                    publishProgress("" + (int) ((total * 100) / filesize));

                    fos.write(data, 0, count);
                }

                // Closing here flushes the file completely before the installer is started below.
                fos.close();
                is.close();

                // A cancelled download skips the installer but still returns the path.
                if (!isCancelled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // The authority string must match the FileProvider declared for this app,
                        // or getUriForFile throws and the task returns null.
                        Uri apkURI = FileProvider.getUriForFile(
                                MainVideoGridActivity.this, "com.rallerel.coolvod.provider", new File(FINAL_PATH + fileName));

                        intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The installer reads the content URI with this temporary read grant.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } else {
                        // Before N, a plain file URI is handed straight to the installer.
                        Uri uri = Uri.fromFile(new File(FINAL_PATH, fileName));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    return FINAL_PATH;
                }

                return FINAL_PATH;
            } catch (Exception e) {
                // Any failure, from a bad URL to a write error, returns null, which onPostExecute
                // reports with a toast.
                return null;
            } finally {
                // Nothing stays open when the download fails part way.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }

        /**
         * Runs instead of onPostExecute after cancellation, so the progress dialog must be closed
         * here.
         */
        protected void onCancelled() {
            super.onCancelled();
            try {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            } catch (Exception e) {
                Log.d("Bala", "exception in oncancelled of asynk " + e.getLocalizedMessage());
            }
        }

        protected void onProgressUpdate(String... progress) {
            // Shows sizes next to the bar, for example "512 KB/2 MB".
            dialog.setProgressNumberFormat(bytes2String(downloadedsize) + "/" + bytes2String(filesize));
            dialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String path) {
            try {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            } catch (Exception e) {
                Log.d("Bala", "Exception in on post execute . " + e.getLocalizedMessage());
            }

            // A real path shows nothing, because the installer has already been launched. Only
            // null, empty, the text "null" and the "shut" marker produce the failure toast.
            if (path != null && !path.equalsIgnoreCase("null") && !path.isEmpty()) {
                if (path != null && path.equals("shut")) {
                    Toast.makeText(icont, "Sorry, Application cannot be downloaded at the moment !!!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(icont, "Sorry, Application cannot be downloaded at the moment !!!", Toast.LENGTH_SHORT).show();
            }
        }

    }//end of front install app async class.

    /**
     * Compares dotted versions part by part as numbers, so "11.10.1" is newer than "11.2.55".
     */
    static int compareVersions(String a, String b) {
        // Parts are compared as numbers and missing parts count as 0. For "11.10.1" against
        // "11.2.55": 11-11 is 0, then 10-2 is 8, so 8 is returned. "11.2" and "11.2.0" compare
        // equal.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    public static String bytes2String(long size) {

        // At most two decimals, with grouping and separators that follow the default locale. For
        // example, 1536 gives "1.5 KB" and 5000000 gives "4.77 MB".
        DecimalFormat formatter = new DecimalFormat();
        formatter.setMaximumFractionDigits(2);
        String resultBuffer = "";

        try {

            // Each branch divides by the largest unit the size reaches, so a value just under 1024
            // stays in bytes.
            if (size < SPACE_KB) {
                resultBuffer = formatter.format(size) + " Byte(s)";
            } else if (size < SPACE_MB) {
                resultBuffer = formatter.format(size / SPACE_KB) + " KB";
            } else if (size < SPACE_GB) {
                resultBuffer = formatter.format(size / SPACE_MB) + " MB";
            } else if (size < SPACE_TB) {
                resultBuffer = formatter.format(size / SPACE_GB) + " GB";
            } else {
                resultBuffer = formatter.format(size / SPACE_TB) + " TB";
            }
        } catch (Exception e) {
            // If formatting throws, the raw byte count is used instead.
            resultBuffer = size + " Byte(s)";
        }

        return resultBuffer;
    }

    /**
     * Sends the same four report fields through JSONParser on a background thread and returns the
     * server's "result" field, or null on failure.
     */
    class sendAppDataTask extends AsyncTask<String, String, String> {
        Map<String, String> params = new HashMap<>();

        @Override
        protected String doInBackground(String... args) {
            // Spaces are removed from every argument, so a time of "09 : 30" is sent as "09:30".
            String macUserId = args[0].replace(" ", "");
            String date = args[1].replace(" ", "");
            String time = args[2].replace(" ", "");
            String device_info = args[3].replace(" ", "");

            params.put("macid", macUserId);
            params.put("date", date);
            params.put("time", time);
            params.put("deviceinfo", device_info);

            try {
                // Any exception, including a response with no "result" key, is caught and becomes
                // a null result.
                JSONObject json = jParser.makeHttpRequest(Constants.sendUserInfo, "POST", params);
                return json.getString("result");

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String status) {

            // A null result from doInBackground ends the task here without logging.
            if (status == null) {
                return;
            }

            if (status != null) {
                try {
                    // A non-null result is only written to the log.
                    Log.d(TAG, "onPostExecute: " + status);
                    if (!status.startsWith("<!DOCTYPE") && !status.isEmpty()) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }//end of async.


}//end of main video grid activity
