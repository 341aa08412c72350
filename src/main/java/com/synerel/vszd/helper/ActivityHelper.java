/*
 * Static launch helpers that build explicit intents for the app's screens, attach the extras each
 * target reads, and start them. The file also builds one custom two-button alert dialog. All
 * launchers but goToHome add no flags, so their context must be able to start activities directly;
 * goToHome adds NEW_TASK and CLEAR_TOP. Several screens have overloads that differ in which extras
 * they set. startCollection picks one of two collocation screens from a source string.
 */
package com.synerel.vszd.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.ui.MainActivity;
import com.synerel.vszd.ui.add.CameraCaptureActivity;
import com.synerel.vszd.ui.dailycollocation.CollocationConsultationActivity;
import com.synerel.vszd.ui.dailycollocation.CollocationDetailLatestActivity;
import com.synerel.vszd.ui.dailycollocation.DpDetailCommentsActivity;
import com.synerel.vszd.ui.dailycollocation.OneKeyShop.OneKeyShopActivity;
import com.synerel.vszd.ui.discover.DiscoverDetailActivity;
import com.synerel.vszd.ui.discover.SubjectDetailActivity;
import com.synerel.vszd.ui.fashioncoordinator.FashionCoordinatorProfileActivity;
import com.synerel.vszd.ui.hotproducts.HotProductDetailActivity;
import com.synerel.vszd.ui.product.ZuidaProductDetailActivity;
import com.synerel.vszd.ui.product.ZuidaProductGraphicDetailsActivity;
import com.synerel.vszd.ui.recommendation.SubjectActivity;
import com.synerel.vszd.ui.sdk.houseinfo.WareHouseActivity;
import com.synerel.vszd.ui.usercenter.IMessageCenterActivity;
import com.synerel.vszd.ui.usercenter.WishListActivity;
import com.synerel.vszd.utils.Utils;

import java.io.Serializable;
import java.util.List;

public class ActivityHelper {

    /**
     * 来源的编号
     */
    public static final String ORIGIN_ID_ZDP = "1";
    /**
     * These codes are strings, so compare them with equals rather than ==.
     */
    public static final String ORIGIN_ID_PDI = "2";
    public static final String ORIGIN_ID_WDI = "3";
    public static final String ORIGIN_ID_MAS = "4";
    public static final String ORIGIN_ID_PCD = "5";
    public static final String ORIGIN_ID_GGW = "6";

    /**
     * Opens the camera capture screen with no extras.
     */
    public static void startCameraCaptureActivity(Context activity) {
        activity.startActivity(new Intent(activity, CameraCaptureActivity.class));
    }

    /**
     * Keys come from the target's own constants, so renaming them there keeps both sides in step.
     */
    public static void startCommentDetail(Context activity, String collocationId, String collcetionType) {
        Intent intent = new Intent(activity, DpDetailCommentsActivity.class);
        intent.putExtra(DpDetailCommentsActivity.COLLECTION_ID, collocationId);
        intent.putExtra(DpDetailCommentsActivity.COLLECTION_TYPE, collcetionType);
        activity.startActivity(intent);
    }

    /**
     * The literal keys INTENT_PRODUCT_ID, INTENT_POST_ID and INTENT_COLLECTION_ID must match what
     * ZuidaProductDetailActivity reads. The other product-detail launchers repeat some of them.
     */
    public static void startProductDetail(Context activity, String productId, String postId, String collcetionId) {
        Intent intent = new Intent(activity, ZuidaProductDetailActivity.class);
        intent.putExtra("INTENT_PRODUCT_ID", productId);
        intent.putExtra("INTENT_POST_ID", postId);
        intent.putExtra("INTENT_COLLECTION_ID", collcetionId);
        activity.startActivity(intent);
    }

    /**
     * Needs an Activity for overridePendingTransition. That call must follow startActivity so the
     * slide-in-from-right animation applies to this launch.
     */
    public static void startGraphicDetail(Activity activity, String url) {
        Intent intent = new Intent(activity, ZuidaProductGraphicDetailsActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.anim_activity_move_in_from_right, R.anim.anim_activity_holder);
    }

    /**
     * The boolean is stored under jump_wish_list_panel for the message center to read.
     */
    public static void startMessageCenter(Activity activity, boolean needJumpWish) {
        Intent intent = new Intent(activity, IMessageCenterActivity.class);
        intent.putExtra("jump_wish_list_panel", needJumpWish);
        activity.startActivity(intent);
    }

    /**
     * The profile screen receives the id under the literal key userId.
     */
    public static void startCoordinatorDetail(Context activity, String userId) {
        Intent intent = new Intent(activity, FashionCoordinatorProfileActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    public static void startSubjectDetail(Context activity, String tagName) {
        Intent intent = new Intent(activity, SubjectDetailActivity.class);
        intent.putExtra(SubjectDetailActivity.TAG_NAME, tagName);
        activity.startActivity(intent);
    }

    /**
     * Sets only the feed id and tag; the scroll flag is left absent.
     */
    public static void startDiscoverDetail(Context activity, String tagName, String feedID) {
        Intent intent = new Intent(activity, DiscoverDetailActivity.class);
        intent.putExtra(DiscoverDetailActivity.FEED_ID, feedID);
        intent.putExtra(DiscoverDetailActivity.TAG_NAME, tagName);
        activity.startActivity(intent);
    }

    public static void startDiscoverDetail(Context activity, String tagName, String feedID, boolean isNeedScroll) {
        // When Utils.isNull reports the flag as null, this falls back to the three-argument
        // overload and IS_NEED_SCROLL stays unset. Otherwise the flag is added alongside the same
        // two extras.
        if (Utils.isNull(isNeedScroll)) {
            startDiscoverDetail(activity, tagName, feedID);
        } else {
            Intent intent = new Intent(activity, DiscoverDetailActivity.class);
            intent.putExtra(DiscoverDetailActivity.FEED_ID, feedID);
            intent.putExtra(DiscoverDetailActivity.TAG_NAME, tagName);
            intent.putExtra(DiscoverDetailActivity.IS_NEED_SCROLL, isNeedScroll);
            activity.startActivity(intent);
        }
    }

    /**
     * The int post id is turned into a string, e.g. 42 becomes "42", so the target reads the same
     * extra type as the String overload. No collection id is set.
     */
    public static void startProductDetail(Context activity, String productId, int postId) {
        Intent intent = new Intent(activity, ZuidaProductDetailActivity.class);
        intent.putExtra("INTENT_PRODUCT_ID", productId);
        intent.putExtra("INTENT_POST_ID", String.valueOf(postId));
        activity.startActivity(intent);
    }

    /**
     * The list is cast to Serializable. A list type that is not Serializable throws
     * ClassCastException here, e.g. one from Arrays.asList is fine but a custom List may not be.
     * Its elements must also be serializable for the intent to be delivered.
     */
    public static <T> void startOneKeyShopActivity(Context activity, List<T> canBuyGoodsList, String postId, String collocationId) {
        Intent intent = new Intent(activity, OneKeyShopActivity.class);
        intent.putExtra(OneKeyShopActivity.DPGOODS, (Serializable) canBuyGoodsList);
        intent.putExtra(OneKeyShopActivity.POSTID, postId);
        intent.putExtra(OneKeyShopActivity.COLLOCATIONID, collocationId);
        activity.startActivity(intent);
    }

    /**
     * The post id travels under the literal key postId.
     */
    public static void startBrandProducts(Context activity, String postId) {
        Intent intent = new Intent(activity, HotProductDetailActivity.class);
        intent.putExtra("postId", postId);
        activity.startActivity(intent);
    }

    /**
     * Utils.isNull is tested before !isFirstIn, whose unboxing would throw on null. Any value
     * other than true, e.g. false, switches the screen to edit mode.
     */
    public static void jumpWareHouseActivity(Context context, Boolean isFirstIn) {
        Intent intent = new Intent(context, WareHouseActivity.class);
        if (Utils.isNull(isFirstIn) || !isFirstIn) {
            WareHouseActivity.setEditMode(intent);
        }
        context.startActivity(intent);
    }

    public static void jumpWishListActivity(Context context) {
        Intent intent = new Intent(context, WishListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The postId argument is stored as INTENT_PRODUCT_ID, next to INTENT_POSITION, on the product
     * detail screen.
     */
    public static void jumpSingleGoodsActivity(Context context, String postId, String position) {
        Intent intent = new Intent(context, ZuidaProductDetailActivity.class);
        intent.putExtra("INTENT_PRODUCT_ID", postId);
        intent.putExtra("INTENT_POSITION", position);
        context.startActivity(intent);
    }

    /**
     * postId is parsed to an Integer, e.g. "123" becomes 123. A null or non-numeric string throws
     * NumberFormatException before anything launches.
     */
    public static void jumpSubjectActivity(Context context, String postId, int likeCount, String url, String title, String position) {
        Intent intent = new Intent(context, SubjectActivity.class);
        intent.putExtra("postId", Integer.valueOf(postId));
        intent.putExtra("likeCount", likeCount);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Uses the same parsing and postId key as the other overload, plus the isFromAD flag.
     */
    public static void jumpSubjectActivity(Context context, String postId, boolean isFromAD) {
        Intent intent = new Intent(context, SubjectActivity.class);
        intent.putExtra("postId", Integer.valueOf(postId));
        intent.putExtra("isFromAD", isFromAD);
        context.startActivity(intent);
    }

    /**
     * Defaults needScrollPosition to false.
     */
    public static void startCollectionDetail(Context activity, String postId, String position, String origin_id) {
        startCollectionDetail(activity, postId, position, origin_id, false);
    }

    /**
     * The key scrollo_comment_position is spelled as the target expects, so keep it unchanged.
     */
    public static void startCollectionDetail(Context activity, String postId, String position, String origin_id, boolean needScrollPosition) {
        Intent intent = new Intent(activity, CollocationDetailLatestActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("position", position);
        intent.putExtra("origin_id", origin_id);
        intent.putExtra("scrollo_comment_position", needScrollPosition);
        activity.startActivity(intent);
    }

    /**
     * Defaults needScrollPosition to false.
     */
    public static void startCollectionConsulation(Context activity, String postId, String position, String origin_id) {
        startCollectionConsulation(activity, postId, position, origin_id, false);
    }

    /**
     * Puts the same four extras as startCollectionDetail but opens the consultation screen.
     */
    public static void startCollectionConsulation(Context activity, String postId, String position, String origin_id, boolean needScrollPosition) {
        Intent intent = new Intent(activity, CollocationConsultationActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("position", position);
        intent.putExtra("origin_id", origin_id);
        intent.putExtra("scrollo_comment_position", needScrollPosition);
        activity.startActivity(intent);
    }

    public static void startCollection(Context context, String source, String postId, String position,
                                       String originId) {
        // A source that Utils.isNull accepts, or "dapei", opens the detail screen. "dpzx" opens
        // the consultation screen. Any other value, e.g. "abc", starts nothing.
        if (!Utils.isNull(source) && !source.equals("dapei")) {
            if (source.equals("dpzx")) {
                startCollectionConsulation(context, postId, position, originId);
            }
        } else {
            startCollectionDetail(context, postId, position, originId);
        }
    }

    /**
     * NEW_TASK allows a launch from a non-Activity context. CLEAR_TOP removes activities above an
     * existing MainActivity. SET_TARGET 1 is passed for MainActivity to read.
     */
    public static void goToHome(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("SET_TARGET", 1);
        context.startActivity(intent);
    }

    /**
     * Adds no flags, so the context must be able to start activities. The tag is passed as
     * SET_TARGET.
     */
    public static void startMainAcitvity(Context context, int tag) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("SET_TARGET", tag);
        context.startActivity(intent);
    }

    /**
     * Opens the message center without extras; messageFrom is not added to the intent.
     */
    public static void startMessageCenterActivity(Context context, int messageFrom) {
        Intent intent = new Intent(context, IMessageCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * dialogListerner must be non-null, since every button and the back key call it. Each button
     * calls the listener before dismissing the dialog.
     */
    public static void showAlertDialog(final Context context, final String title, final String text, final String submit, final ActivityHelper.DialogListerner dialogListerner) {


        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout logoutLayout = (LinearLayout) inflater.inflate(
                R.layout.alert, null);
        final Dialog dialog = new Dialog(context, R.style.NoTitleDialog);
        // show comes before setContentView on the window, and the findViewById calls below must
        // follow setContentView or they return null.
        dialog.show();
        dialog.getWindow().setContentView(logoutLayout);

        TextView free_notice = (TextView) dialog.findViewById(R.id.free_notice);
        free_notice.setText(text);
        TextView alert_title = (TextView)dialog.findViewById(R.id.alert_title);
        alert_title.setText(title);

        // Only the ok button is relabeled; the cancel button keeps the text from the layout.
        Button ok = (Button) dialog.findViewById(R.id.ok);
        ok.setText(submit);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the click to the NBSEventTrace instrumentation before the listener runs.
                NBSEventTrace.onClickEvent(v);
                dialogListerner.ok();
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                dialogListerner.cancel();
                dialog.dismiss();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back counts as cancel. Returning false leaves the key unconsumed, so the
                // dialog's own handling still runs.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    dialogListerner.cancel();
                    dialog.dismiss();
                }
                return false;
            }
        });
    }

    /**
     * The ok button calls ok(). The cancel button and the back key call cancel().
     */
    public interface DialogListerner {
        public void ok();

        public void cancel();
    }
}
