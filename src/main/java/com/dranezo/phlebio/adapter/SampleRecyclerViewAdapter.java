/*
 * Fills a RecyclerView with one row per client visit from a list of Clients. Each row shows name,
 * address, distance, order counts and draw time, plus a status badge whose color and action icon
 * follow the client's status code. Tapping a row opens PatientsActivity for that client, the phone
 * icon opens the dialer, and the action icon moves the client forward: status "2" to "3" through
 * makeInRoute, and status "3" or "5" to "4" through makeArrived. Both methods POST a form built
 * from the stored user id and the saved coordinates, then read the JSON reply on the UI thread and
 * show a success or error alert. After a "3" success the user is sent to Waze or Google Maps, and
 * the map choice is remembered in shared preferences; after a "4" success the hosting
 * NewMainActivity's getClients is called. The context must be an Activity, and a NewMainActivity
 * for the arrival path, because the code casts it to both.
 */
package com.dranezo.phlebio.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dranezo.phlebio.R;
import com.dranezo.phlebio.activity.NewMainActivity;
import com.dranezo.phlebio.activity.PatientsActivity;
import com.dranezo.phlebio.application.AppConstants;
import com.dranezo.phlebio.application.MyApplication;
import com.dranezo.phlebio.customviews.FancyAlertDialog;
import com.dranezo.phlebio.helper.SharedPreferenceUtility;
import com.dranezo.phlebio.model.Clients;
import com.dranezo.phlebio.model.Patient;
import com.dranezo.phlebio.service.WebServiceHandler;
import com.dranezo.phlebio.service.WebServiceListener;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SampleRecyclerViewAdapter extends RecyclerView.Adapter<SampleRecyclerViewAdapter.ViewHolder> {
    int status = 0;
    Dialog dialog;
    ProgressBar progressbars;
    private Context context;
    /**
     * The caller's list, kept by reference; every bind, click and request reads it by adapter
     * position.
     */
    private ArrayList<Clients> clientsArrayList;
    /**
     * Tag for the Log.e calls made when inflating or binding fails.
     */
    private static String TAG = "ADAPTER";
    Handler handler;
    OnClecks OnCleckss;
    ArrayList<String> myOrderIdForLabList = new ArrayList<>();
    ArrayList<String> laboratoryList = new ArrayList<>();
    ArrayList<Patient> patientList = new ArrayList<>();
    boolean isTimeSelected = false;
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0, mHour = 0, mMinute = 0;
    boolean isDateSelected = false;

    /**
     * Stores the given list itself rather than a copy, so changes the caller makes to it show up
     * once the adapter is notified.
     */
    public SampleRecyclerViewAdapter(Context context, ArrayList<Clients> clientsArrayList) {
        this.context = context;
        this.clientsArrayList = clientsArrayList;
    }

    public void obclicks(OnClecks onClecks) {
        this.OnCleckss = onClecks;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        try {
            // Inflates with attachToRoot false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.view_list_item, parent, false);
            vh = new ViewHolder(view);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A stat_order of 1 shows the txtstate marker; any other value hides it. Each visibility
        // flag in this method is set both ways so a recycled row never keeps the previous row's
        // state.
        if (clientsArrayList.get(position).getStat_order() == 1) {
            holder.txtstate.setVisibility(View.VISIBLE);

        } else {
            holder.txtstate.setVisibility(View.GONE);

        }
        holder.txttime.setText(clientsArrayList.get(position).getRequested_draw_time());

        // Zero collected orders hides the whole collected block. For example, a total of 3 shows
        // the block with the text "3".
        if (clientsArrayList.get(position).getTotalCollected() == 0) {
            holder.layoutCollected.setVisibility(View.GONE);
        } else {
            holder.layoutCollected.setVisibility(View.VISIBLE);
            // Prefixing "" turns the int into text; passing a bare int to setText would be read as
            // a string resource id.
            holder.txtCollectedOrders.setText("" + clientsArrayList.get(position).getTotalCollected());
        }

        // Status "5" gets the drop-off image here; for every other status the action icon is made
        // visible.
        if (clientsArrayList.get(position).getStatus().equals("5")) {
            holder.imgSwipeAccept.setImageResource(R.drawable.droffoff);
        } else {
            holder.imgSwipeAccept.setVisibility(View.VISIBLE);
        }

        // Picks the action icon by status code: "0" gets a chevron, "1" and "2" a location pin,
        // "3" a home icon, and "4" or any other code the arrived icon.
        if (clientsArrayList.get(position).getStatus().equals("0")) {
            holder.imgSwipeAccept.setImageResource(R.drawable.ic_chevron_right_black_24dp);
        } else if (clientsArrayList.get(position).getStatus().equals("1")
                || clientsArrayList.get(position).getStatus().equals("2")) {
            holder.imgSwipeAccept.setImageResource(R.drawable.ic_location_on_black_24dp);
        } else if (clientsArrayList.get(position).getStatus().equals("3")) {
            holder.imgSwipeAccept.setImageResource(R.drawable.ic_home_blue);
        } else if (clientsArrayList.get(position).getStatus().equals("4")) {
            holder.imgSwipeAccept.setImageResource(R.drawable.ic_arrived);
        } else {
            holder.imgSwipeAccept.setImageResource(R.drawable.ic_arrived);
        }


        // Draw-time, warning and priority markers each appear only when their flag equals 1.
        if (clientsArrayList.get(position).getDrawtimepicture() == 1) {
            holder.imgTimeDraw.setVisibility(View.VISIBLE);
        } else {
            holder.imgTimeDraw.setVisibility(View.GONE);
        }


        if (clientsArrayList.get(position).getWarningstatus() == 1) {
            holder.imgWarning.setVisibility(View.VISIBLE);
        } else {
            holder.imgWarning.setVisibility(View.GONE);
        }
        if (clientsArrayList.get(position).getClientTypeStatus() == 1) {
            holder.txtPriority.setVisibility(View.VISIBLE);
        } else {
            holder.txtPriority.setVisibility(View.GONE);
        }


        // Badge background follows the same status codes: "0" assigned, "1"/"2" accepted, "3" en
        // route, "4" arrived, "5" collected. Other codes set no background.
        String status = clientsArrayList.get(position).getStatus();
        if (status.equals("0")) {
            holder.textStatus.setBackgroundResource(R.drawable.shape_less_round_color_assigned);
        } else if (status.equals("1") || status.equals("2")) {
            holder.textStatus.setBackgroundResource(R.drawable.shape_less_round_color_accepted);
        } else if (status.equals("3")) {
            holder.textStatus.setBackgroundResource(R.drawable.shape_less_round_color_enroute);
        } else if (status.equals("4")) {
            holder.textStatus.setBackgroundResource(R.drawable.shape_less_round_color_arrived);
        } else if (status.equals("5")) {
            holder.textStatus.setBackgroundResource(R.drawable.shape_less_round_color_collected);
        }

        // Text and click handlers are set inside one try, so an exception while filling a row is
        // logged and the rest of that row's setup is skipped.
        try {
            holder.textName.setText(clientsArrayList.get(position).getClientName());
            holder.txtDistance.setText(clientsArrayList.get(position).getDistance());
            holder.textStatus.setText(clientsArrayList.get(position).getStatusName());
            holder.txtOrdersCount.setText("" + clientsArrayList.get(position).getTotalOrders());
            holder.txtAddress.setText(clientsArrayList.get(position).getAddress());
            // Each listener reads the list with the position captured at bind time, so the list
            // must be re-bound through notify calls whenever it changes, or a tap can act on a
            // different client.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shows the visit client id and order ids as a short toast before leaving the
                    // list.
                    Toast.makeText(context, "VisiClientId : " + clientsArrayList.get(position).getVisitClientId() +
                            "  orderIds : " + clientsArrayList.get(position).getOrderids(), Toast.LENGTH_SHORT).show();

                    // Passes clientID, visitClientId as a string, and orderIds to
                    // PatientsActivity, which reads them under these keys.
                    context.startActivity(new Intent(context, PatientsActivity.class)
                            .putExtra("clientID", clientsArrayList.get(position).getClientId())
                            .putExtra("visitClientId", "" + clientsArrayList.get(position).getVisitClientId())
                            .putExtra("orderIds", clientsArrayList.get(position).getOrderids()));
                }
            });

            holder.imgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call, so no call permission is needed.
                    Intent callIntent = new Intent();
                    callIntent.setAction(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + clientsArrayList.get(position).getClientPhone()));
                    // A device with no dialer throws ActivityNotFoundException, which is turned
                    // into a toast instead of a crash.
                    try {
                        context.startActivity(callIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(context, "Something is not Right", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            holder.imgSwipeAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Empty-list guard; with clients present, the status of the tapped row decides
                    // which request, if any, is sent.
                    if (clientsArrayList.size() > 0) {
                        // Status "2" (accepted) moves to en route with an empty reason. When
                        // validation is on and validValue is 1, only the error dialog is shown and
                        // no request is sent.
                        if (clientsArrayList.get(position).getStatus().equals("2")) {
                            if (clientsArrayList.get(position).getValidate()) {
                                if (clientsArrayList.get(position).getValidValue() == 1) {
                                    showDialogWhenError();
                                } else {
                                    makeInRoute(position, "");
                                }
                            } else {
                                makeInRoute(position, "");
                            }
                        } else if (clientsArrayList.get(position).getStatus().equals("3")) {
                            // Status "3" (en route) moves to arrived with an empty reason.
                            makeArrived(position, "");
                        } else if (clientsArrayList.get(position).getStatus().equals("5")) {
                            // Status "5" also sends the arrived request; statuses "0", "1" and "4"
                            // make the icon do nothing.
                            makeArrived(position, "");
                        }
                    }

                }
            });

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Shows the layout_reject_validate dialog, sized like the other dialogs in this class, whose
     * only button closes it.
     */
    private void showDialogWhenError() {
        // Casting context to Activity is required for the window manager, so the adapter must be
        // built with an Activity.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceWidth = size.x;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_reject_validate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Width is the screen width minus 80 pixels, for example 1080 px wide gives a 1000 px
        // dialog, centered and as tall as its content.
        lp.width = deviceWidth - 80;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);


        dialog.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Asks for a reason in a dialog, then sends the request chosen by type with that reason as
     * statusnotes.
     */
    private void showDialog(int type, String title, String description, int position) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceWidth = size.x;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_reject);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = deviceWidth - 80;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setText(title);
        TextView txtDescription = dialog.findViewById(R.id.txtDescription);
        txtDescription.setText(description);
        // The field is read only when Submit is pressed, so text typed right up to the tap is
        // sent.
        EditText etReason = dialog.findViewById(R.id.etReason);

        (dialog.findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed before sending, so input of only spaces becomes an empty
                // statusnotes value.
                String reason = etReason.getText().toString().trim();
                dialog.dismiss();
                // Type 3 sends en route and type 4 sends arrived; any other type closes the dialog
                // without sending.
                if (type == 3) {
                    makeInRoute(position, reason);
                } else if (type == 4) {
                    makeArrived(position, reason);
                }
            }
        });

        (dialog.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Lets the user pick Waze or Google Maps for this trip; the choice is saved so that
     * makeInRoute later skips this dialog and uses it directly.
     */
    private void showDialogForMap(String address, String latitude, String longitude) {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceWidth = size.x;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_choose_map);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = deviceWidth - 80;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        // Back press and outside taps are blocked, so the dialog only closes through one of the
        // two map buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        (dialog.findViewById(R.id.waze)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving "waze" under PREF_MAP makes later en route successes open Waze without
                // asking.
                SharedPreferenceUtility.Companion.getInstance().save(AppConstants.INSTANCE.getPREF_MAP(), "waze");
                String wazeUrl = "https://waze.com/ul?ll=" + latitude + "%2C" + longitude + "&navigate=yes";
                Uri uri = Uri.parse(wazeUrl);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(mapIntent);
                dialog.dismiss();
            }
        });

        (dialog.findViewById(R.id.googlemap)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferenceUtility.Companion.getInstance().save(AppConstants.INSTANCE.getPREF_MAP(), "googlemap");
                // Google Maps navigates by address text. Uri.encode escapes it, for example "12
                // Main St" becomes 12%20Main%20St.
                Uri navigationIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(address));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                // Setting the package makes the intent go to the Google Maps app rather than any
                // app that can view the URI.
                mapIntent.setPackage("com.google.android.apps.maps");
                context.startActivity(mapIntent);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Takes a package name and returns true when PackageManager finds it; the missing-package
     * exception is what marks it as absent.
     */
    private boolean appInstalledOrNot(String uri) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, android.content.pm.PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Sends status "3" for the client, the step taken from a row in status "2". The latitude field
     * is read from PREF_LAT and the longitude field from PREF_LONG, and both fall back to an
     * empty string when unset. On success the user is sent to navigation for this client.
     */
    private void makeInRoute(final int position, String reason) {
        // The client id comes from the row at this position, so the position must still point to
        // the same client.
        String client_id = clientsArrayList.get(position).getClientId();
        // Names and values are given as two arrays in matching order, so each value must stay at
        // the index of its name. Only status and statusnotes change between this method and
        // makeArrived.
        FormBody.Builder formBuilder = WebServiceHandler.Companion.createBuilder(new String[]{"tech_id", "statusnotes", "client_id", "status", "latitude", "longitude"}, new String[]{
                SharedPreferenceUtility.Companion.getInstance().get(AppConstants.INSTANCE.getPREF_USER_ID(), ""),
                reason,
                client_id,
                "3",
                SharedPreferenceUtility.Companion.getInstance().get(AppConstants.INSTANCE.getPREF_LAT(), ""),
                SharedPreferenceUtility.Companion.getInstance().get(AppConstants.INSTANCE.getPREF_LONG(), "")
        });
        // A new handler is made for each request, so each one carries its own listener for this
        // client.
        WebServiceHandler webServiceHandler = new WebServiceHandler(context);
        webServiceHandler.serviceListener = new WebServiceListener() {

            @Override
            public void onResponse(String response) {
                // The raw server reply is logged before parsing.
                Log.e("InRoute", response);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The reply is parsed on the UI thread because the alerts and activity
                            // starts that follow need it.
                            JSONObject jsonObject = new JSONObject(response);
                            // Only an exact "OK" status counts as success; any other value shows
                            // the server's message as an error.
                            if (jsonObject.getString("status").equals("OK")) {
                                MyApplication.Companion.singleActionWarningAlert((Activity) context, jsonObject.getString("message")
                                        , "Orders", "Ok", R.drawable.ic_circle_success, R.color.fancyColorSuccess,
                                        new FancyAlertDialog.FancyAlertDialogListener() {
                                            @Override
                                            public void OnClick() {
                                                // The address is read again when Ok is tapped, from
                                                // the same captured position.
                                                String address = clientsArrayList.get(position).getAddress();
                                                Log.e("Address", "address::" + address);
                                                // An address must be non-empty and at least 5
                                                // characters long. For example, "12 A" has 4 and
                                                // only produces the toast.
                                                if (!TextUtils.isEmpty(address) && address.length() >= 5) {
                                                    // The saved map choice matters only when Waze is
                                                    // installed; without Waze, Google Maps is always
                                                    // used.
                                                    if (appInstalledOrNot("com.waze")) {
                                                        String mapType = SharedPreferenceUtility.Companion.getInstance().get(AppConstants.INSTANCE.getPREF_MAP(), "");
                                                        // No saved choice yet shows the picker, which also
                                                        // stores the answer.
                                                        if (mapType.equalsIgnoreCase("")) {
                                                            showDialogForMap(address, clientsArrayList.get(position).getLatitude(), clientsArrayList.get(position).getLongitude());
                                                        } else if (mapType.equalsIgnoreCase("waze")) {
                                                            // A saved "waze" choice opens Waze with the row's
                                                            // latitude and longitude, built the same way as in
                                                            // showDialogForMap.
                                                            String wazeUrl = "https://waze.com/ul?ll=" + clientsArrayList.get(position).getLatitude() + "%2C" + clientsArrayList.get(position).getLongitude() + "&navigate=yes";
                                                            Uri uri = Uri.parse(wazeUrl);
                                                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
                                                            context.startActivity(mapIntent);
                                                        } else {
                                                            // Any other saved value, such as "googlemap", opens
                                                            // Google Maps by address.
                                                            Uri navigationIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(address));
                                                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                                                            mapIntent.setPackage("com.google.android.apps.maps");
                                                            context.startActivity(mapIntent);
                                                        }
                                                    } else {
                                                        Uri navigationIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(address));
                                                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
                                                        mapIntent.setPackage("com.google.android.apps.maps");
                                                        context.startActivity(mapIntent);
                                                    }
                                                } else {
                                                    // Rows with a short or empty address get this toast
                                                    // instead of navigation.
                                                    Toast.makeText(context, "Could not get destination location", Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                        });

                            } else {
                                // A non-OK status shows the server's message in an error alert,
                                // and no navigation happens.
                                MyApplication.Companion.errorAlert((Activity) context, jsonObject.getString("message"), "Orders");
                            }
                        } catch (JSONException e) {
                            // A missing "status" or "message" key, or a reply that is not JSON,
                            // ends here: the trace is printed and no alert is shown.
                            e.printStackTrace();
                        }
                    }
                });

            }
        };
        // Sends the form to the accept-client URL; the reply reaches the listener set above.
        webServiceHandler.post(AppConstants.INSTANCE.getURL_ACCEPT_CLIENT(), formBuilder, true);
    }

    /**
     * Same request as makeInRoute but with status "4"; on success, tapping Ok runs the host
     * activity's getClients instead of starting navigation.
     */
    private void makeArrived(final int position, String reason) {
        String client_id = clientsArrayList.get(position).getClientId();
        FormBody.Builder formBuilder = WebServiceHandler.Companion.createBuilder(new String[]{"tech_id", "statusnotes", "client_id", "status", "latitude", "longitude"}, new String[]{
                SharedPreferenceUtility.Companion.getInstance().get(AppConstants.INSTANCE.getPREF_USER_ID(), ""),
                reason,
                client_id,
                "4",
                SharedPreferenceUtility.Companion.getInstance().get(AppConstants.INSTANCE.getPREF_LAT(), ""),
                SharedPreferenceUtility.Companion.getInstance().get(AppConstants.INSTANCE.getPREF_LONG(), "")
        });
        // Each request gets its own handler and listener, as in makeInRoute.
        WebServiceHandler webServiceHandler = new WebServiceHandler(context);
        webServiceHandler.serviceListener = new WebServiceListener() {

            @Override
            public void onResponse(String response) {
                Log.e("Arrived", response);
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("OK")) {
                                MyApplication.Companion.singleActionWarningAlert((Activity) context, jsonObject.getString("message")
                                        , "Orders", "Ok", R.drawable.ic_circle_success, R.color.fancyColorSuccess,
                                        new FancyAlertDialog.FancyAlertDialogListener() {
                                            // Casting context to NewMainActivity means the arrival
                                            // path works only when that activity hosts the
                                            // adapter.
                                            @Override
                                            public void OnClick() {
                                                ((NewMainActivity) context).getClients();
                                            }

                                        });

                            } else {
                                // Failure shows the server's message in an error alert and
                                // getClients is not called.
                                MyApplication.Companion.errorAlert((Activity) context, jsonObject.getString("message"), "Orders");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        };
        // Posts to the same URL as makeInRoute; the status field is what tells the two requests
        // apart.
        webServiceHandler.post(AppConstants.INSTANCE.getURL_ACCEPT_CLIENT(), formBuilder, true);
    }


    @Override
    public int getItemCount() {
        // Row count is the current size of the shared client list.
        return clientsArrayList.size();
    }


    //inner class to hold a reference to each item of RecyclerView
    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once per holder so that binding does not search the layout again for
         * each row.
         */
        LinearLayout layout;
        RelativeLayout layoutCollected;
        TextView textName, txtDistance, textStatus, txtOrdersCount, txtAddress, txtCollectedOrders;
        ImageView imgPhone, imgSwipeAccept, imgWarning, imgTimeDraw;
        TextView txtPriority, txttime, txtstate;

        /**
         * Each id must exist in view_list_item, or the matching field stays null and the bind step
         * that uses it fails.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);
            layoutCollected = itemView.findViewById(R.id.layoutCollected);
            textName = itemView.findViewById(R.id.textName);
            txtDistance = itemView.findViewById(R.id.txtDistance);
            textStatus = itemView.findViewById(R.id.textStatus);
            txtOrdersCount = itemView.findViewById(R.id.txtOrdersCount);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtCollectedOrders = itemView.findViewById(R.id.txtCollectedOrders);
            imgPhone = itemView.findViewById(R.id.imgPhone);
            imgSwipeAccept = itemView.findViewById(R.id.imgSwipeAccept);
            imgWarning = itemView.findViewById(R.id.imgWarning);
            imgTimeDraw = itemView.findViewById(R.id.imgTimeDraw);
            txtPriority = itemView.findViewById(R.id.txtPriority);
            txttime = itemView.findViewById(R.id.txttime);
            txtstate = itemView.findViewById(R.id.txtstate);

        }
    }


}
