/*
 * Builds AlertDialog builders for error messages, mostly from an HttpResponseStatus. The build
 * overloads chain from the BaseAlertDialog builder, which adds the default neutral button, then
 * add the error title, icon and message. setupResponseStatus picks the title and a fallback
 * message from the status code. A printable server message can replace that fallback, and a
 * server-supplied error dialog can replace it again and add up to three action buttons through
 * setupActions, setButton and getButtonListener. A deprecated constructor remains for the older
 * subclass path.
 */
package de.rendavia.mobileshop.ticketmanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import de.rendavia.mobileshop.ticketkauf.mticket.common.LogCat;
import de.rendavia.mobileshop.ticketkauf.mticket.model.error.DialogActionInfo;
import de.rendavia.mobileshop.ticketkauf.mticket.model.error.ErrorDialogInfo;
import de.rendavia.mobileshop.ticketkauf.mticket.request.HttpResponseStatus;
import de.rentero.mobileshop.ticketmanager.R;

import java.util.List;
import java.util.Map;

public class CustomErrorDialog extends BaseAlertDialog {
    private static final String TAG = CustomErrorDialog.class.getSimpleName();

    /**
     * Row n lists the button slots used when n actions are given. The row index is capped at 3, so
     * extra actions are ignored. For two actions the first goes to neutral and the second to
     * positive.
     */
    private static final int[][] BUTTON_INDICES = {
        {},
        {DialogInterface.BUTTON_NEUTRAL},
        {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE},
        {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE},
    };

    /**
     * Creates a dialog builder with the error icon and title.
     *
     * @param context application context
     * @return the builder
     */
    public static AlertDialog.Builder build(Context context) {
        // The inherited builder already carries the neutral default button. Error title and icon
        // are added on top of it.
        return BaseAlertDialog.build(context)
                .setTitle(R.string.error)
                .setIcon(android.R.drawable.ic_dialog_alert);
    }

    /**
     * Creates a dialog with the error icon, title and the specified message.
     *
     * @param context application context
     * @param message the message
     * @return the builder
     */
    public static AlertDialog.Builder build(Context context, CharSequence message) {
        return build(context).setMessage(message);
    }

    /**
     * Creates a dialog with the error icon, title and the specified message.
     *
     * @param context application context
     * @param message the message resource ID
     * @return the builder
     */
    public static AlertDialog.Builder build(Context context, int message) {
        return build(context).setMessage(message);
    }

    /**
     * Only the "action" type reads its content map, casting the "identifier" entry to String. A
     * null listener means the button just closes the dialog.
     */
    private static DialogInterface.OnClickListener getButtonListener(final Context context, final DialogActionInfo action) {
        if ("action".equals(action.getType())) {
            Map<?, ?> content = action.getContent();
            final String identifier = (String) content.get("identifier");
            return null;
        } else if ("cancel".equals(action.getType())) {
            return null;
        } else {
            return null;
        }
    }

    /**
     * Any code other than the three DialogInterface button constants is ignored. Because each
     * builder slot holds one button, this overwrites the default neutral button or an earlier
     * positive one.
     */
    private static void setButton(AlertDialog.Builder builder, int button, CharSequence label, DialogInterface.OnClickListener listener) {
        switch (button) {
            case DialogInterface.BUTTON_POSITIVE:
                builder.setPositiveButton(label, listener);
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                builder.setNegativeButton(label, listener);
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                builder.setNeutralButton(label, listener);
                break;

            default:
                break;
        }
    }

    /**
     * Sets up the first three actions of a dialog action info.
     *
     * @param builder the builder
     */
    private static void setupActions(AlertDialog.Builder builder, Context context, List<DialogActionInfo> actions) {
        // Example: with 5 actions, Math.min(5, 3) gives row 3, so actions 0, 1 and 2 become the
        // negative, neutral and positive buttons, and actions 3 and 4 are dropped. With 0 actions
        // the row is empty and no button is touched.
        int[] indices = BUTTON_INDICES[Math.min(actions.size(), BUTTON_INDICES.length - 1)];
        int i = 0;
        for (int index : indices) {
            // i walks actions in list order alongside the slot row, so list position decides which
            // slot each action gets.
            DialogActionInfo action = actions.get(i++);
            setButton(builder, index, action.getLabel(), getButtonListener(context, action));
        }
    }

    /**
     * Resolves the message in three steps, each able to replace the last: the string resource
     * chosen by status code, then the server message, then the error dialog's message.
     */
    private static AlertDialog.Builder setupResponseStatus(AlertDialog.Builder builder, final Context context, HttpResponseStatus status) {
        final int statusCode = status.getStatusCode();
        LogCat.v(TAG, "setupResponseStatus: code=" + statusCode + " message=" + status.getStatusCodeMessage());
        int resourceId = 0;
        // Network failures and NOT_FOUND share one title and get their message from the inner
        // switch. Unlisted codes fall to the unknown-error title and message.
        switch (statusCode) {
            case HttpResponseStatus.NETWORK_UNREACHABLE: // Error codes
            case HttpResponseStatus.NETWORK_NO_HTTP_RESPONSE:
            case HttpResponseStatus.NETWORK_SOCKET_TIMEOUT:
            case HttpResponseStatus.NETWORK_CONNECTION_TIMEOUT:
            case HttpResponseStatus.NETWORK_NO_INTERNET:
            case HttpResponseStatus.NOT_FOUND: // custom handling required
                builder.setTitle(R.string.error_network_unreachable_title);
                switch (statusCode) {
                    case HttpResponseStatus.NETWORK_UNREACHABLE:
                        resourceId = R.string.error_network_unreachable;
                        break;
                    case HttpResponseStatus.NOT_FOUND:
                        resourceId = R.string.error_not_found;
                        break;
                    case HttpResponseStatus.NETWORK_NO_HTTP_RESPONSE:
                        resourceId = R.string.error_network_no_http_response;
                        break;
                    case HttpResponseStatus.NETWORK_CONNECTION_TIMEOUT:
                        resourceId = R.string.error_network_connection_timeout;
                        break;
                    case HttpResponseStatus.NETWORK_SOCKET_TIMEOUT:
                        resourceId = R.string.error_network_socket_timeout;
                        break;
                    case HttpResponseStatus.NETWORK_NO_INTERNET:
                        resourceId = R.string.error_network_no_internet;
                        // Only the no-internet case adds a positive button. It opens the system
                        // Wi-Fi settings through the caller's context. A later setupActions that
                        // assigns the positive slot replaces it.
                        builder.setPositiveButton(R.string.dialog_settings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent i = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                context.startActivity(i);
                            }
                        });
                        break;
                    default:
                        break;
                }
                break;

            case HttpResponseStatus.BAD_REQUEST:
                builder.setTitle(R.string.error_network_unreachable_title);
                resourceId = R.string.error_request_structure_wrong;
                break;

            case HttpResponseStatus.INVALID_SIGNATURE:
                builder.setTitle(R.string.error_network_unreachable_title);
                resourceId = R.string.error_invalid_signature;
                break;

            case HttpResponseStatus.UNAUTHORIZED:
                builder.setTitle(R.string.error_wrong_auth_title);
                resourceId = R.string.error_wrong_auth;
                break;

            case HttpResponseStatus.OUTDATED_APP_VERSION:
                builder.setTitle(R.string.error_app_version_outdated_title);
                resourceId = R.string.error_app_version_outdated;
                break;

            case HttpResponseStatus.INTERNAL_SERVER_ERROR:
                builder.setTitle(R.string.error_internal_server_error_title);
                resourceId = R.string.error_internal_server_error;
                break;

            case HttpResponseStatus.OUTDATED_OS_VERSION:
                builder.setTitle(R.string.error_app_version_outdated_title);
                resourceId = R.string.error_os_version_outdated;
                break;

            case HttpResponseStatus.SYSTEM_MAINTENANCE:
                builder.setTitle(R.string.error_system_maintenance_title);
                resourceId = R.string.error_system_maintenance;
                break;

            default:
                builder.setTitle(R.string.error_unknown_error_occured_title);
                resourceId = R.string.error_unknown_error_occured;
                break;
        }
        // resourceId stays 0 only if the inner switch found no match. Every listed case sets it,
        // so in practice message starts as a resource text.
        CharSequence message = resourceId == 0 ? null : context.getText(resourceId);

        // prefer a printable server message
        boolean useServerMessage = status.getServerMessage() != null && TextUtils.isGraphic(status.getServerMessage());
        // TextUtils.isGraphic is false for an empty or whitespace-only string, so such server
        // messages keep the resource text.
        if (useServerMessage) {
            message = status.getServerMessage();
        }

        if (status.getErrorDialog() != null) { // override previous message with error dialog message
            ErrorDialogInfo error = status.getErrorDialog();
            // A null dialog message leaves the earlier text in place, while the dialog's actions
            // still replace buttons below.
            if (error.getMessage() != null) { // don't touch message
                message = error.getMessage();
            }
            setupActions(builder, context, error.getActions());
        }
        // message can be null only when every source above is absent. That case is unreachable
        // here because a resource id is always set.
        builder.setMessage(message);
        return builder;
    }

    /**
     * @param context application context
     * @deprecated use build methods instead
     */
    @Deprecated
    public CustomErrorDialog(Context context, String title, String message) {
        super(context, title, message);
    }

    @Override
    @Deprecated
    protected void onCreate(Bundle savedInstanceState) {
        // The icon is set before super.onCreate so the base class creates the dialog with it
        // already in place.
        setIcon(android.R.drawable.ic_dialog_alert);
        super.onCreate(savedInstanceState);
    }

    public static AlertDialog.Builder build(Context context, HttpResponseStatus status) {
        // Starts from the error builder, so the title set here by status code replaces the generic
        // error title.
        return setupResponseStatus(build(context), context, status);
    }
}
