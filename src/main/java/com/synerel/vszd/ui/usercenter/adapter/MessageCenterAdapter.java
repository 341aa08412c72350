/*
 * Binds notification rows in one of two layouts chosen by the page type passed to the constructor.
 * Types 1 and 2 use the first layout through initData; any other type uses the discover layout
 * through getDiscoverView and initDiscoverSection. Each bind parses the model's args JSON to
 * decide where a tap goes, and turns createTime into a display time. A long press opens a confirm
 * dialog, and its negative button passes the row's position to the registered
 * OnDeleteMessageListener. The adapter itself never removes an entry.
 */
package com.synerel.vszd.ui.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.synerel.vszd.R;
import com.synerel.vszd.data.model.NotificationModel;
import com.synerel.vszd.helper.ActivityHelper;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.PromptManager;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {

    /**
     * Raw list of NotificationModel, cast back on each bind. getCount and getItem dereference it,
     * so a list must be set through the constructor or setData before the adapter is used.
     */
    protected List notificationModels = null;
    /**
     * Set only in the constructor here, so every row of one adapter uses the same layout, and a
     * recycled view's tag always matches the holder type getView casts it to.
     */
    protected int mPageType; // 页面类型，1和2使用普通消息布局，其他类型使用发现消息布局
    protected Context mContext;
    /**
     * Optional; when it is null, confirming the delete dialog only closes the dialog.
     */
    protected OnDeleteMessageListener listener = null;

    /**
     * Receives the position captured when the long-pressed row was last bound.
     */
    public interface OnDeleteMessageListener {
        void onDeleteMessage(int position);
    }

    /**
     * Leaves the context, page type and list unset; they must be filled in before getCount or
     * getView runs.
     */
    public MessageCenterAdapter() {
    }

    public MessageCenterAdapter(Context context, int pageType, List<NotificationModel> notificationModelList) {
        mContext = context;
        mPageType = pageType;
        setData(notificationModelList);
    }

    /**
     * Only replaces the reference and does not call notifyDataSetChanged, so the caller must
     * refresh the list after changing the data.
     */
    public void setData(List<NotificationModel> notificationModelList) {
        notificationModels = notificationModelList;
    }

    public void setOnDeleteMessageListener(OnDeleteMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return notificationModels.size();
    }

    @Override
    public Object getItem(int i) {
        return notificationModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Types 1 and 2 share the first layout's holder; a row is inflated only when there is no
        // view to reuse.
        if (mPageType == 1 || mPageType == 2) {
            ViewHolder viewHolder;
            if (Utils.isNull(convertView)) {
                convertView = View.inflate(mContext, R.layout.adapter_message_center_item_a, null);
                viewHolder = new ViewHolder();
                viewHolder.content = convertView;
                viewHolder.iconIV = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.avater = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
                viewHolder.titleTV = (TextView) convertView.findViewById(R.id.message_title);
                viewHolder.eval_type = (TextView) convertView.findViewById(R.id.tv_eval_type);
                viewHolder.contentTV = (TextView) convertView.findViewById(R.id.message_content);
                viewHolder.timeTV = (TextView) convertView.findViewById(R.id.tv_timer);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            initData(viewHolder, i);
        } else {
            convertView = getDiscoverView(i, convertView, viewGroup);
        }
        return convertView;
    }

    /**
     * Same reuse pattern as the first layout, with the discover holder kept in the view's tag.
     */
    protected View getDiscoverView(final int position, View convertView, ViewGroup parent) {
        DiscoverViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new DiscoverViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_message_center_item_b, null);
            viewHolder.content = convertView;
            viewHolder.avater = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
            viewHolder.discoverSDV = (SimpleDraweeView) convertView.findViewById(R.id.sdv_discover);
            viewHolder.nameTV = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.timeTV = (TextView) convertView.findViewById(R.id.tv_timer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DiscoverViewHolder) convertView.getTag();
        }
        initDiscoverSection(position, viewHolder);
        return convertView;
    }

    protected void initDiscoverSection(final int position, DiscoverViewHolder viewHolder) {
        // A null entry returns before any view is touched, so the row keeps whatever it showed
        // when last bound.
        NotificationModel mode = (NotificationModel) notificationModels.get(position);
        if (mode == null) {
            return;
        }
        // Defaults are no avatar URL and the generic member name; the reply user's values replace
        // them only when present and non-empty.
        String userAvatorUrl = null;
        String userName = mContext.getString(R.string.zuida_member);
        if (mode.replyUserInfo != null) {
            if (!Utils.isNull(mode.replyUserInfo.avatarUrl)) {
                userAvatorUrl = mode.replyUserInfo.avatarUrl;
            }
            if (!Utils.isNull(mode.replyUserInfo.nickname)) {
                userName = mode.replyUserInfo.nickname;
            }
        }
        // The placeholder is set explicitly so a recycled row does not keep the previous user's
        // picture.
        if (!Utils.isNull(userAvatorUrl)) {
            FrescoImageLoaderUtils.loadingImage(mContext, viewHolder.avater, userAvatorUrl);
        } else {
            FrescoImageLoaderUtils.showImageBitmap(mContext, viewHolder.avater, R.drawable.coordinator_avatar);
        }
        viewHolder.nameTV.setText(userName);
        // Drops the last three characters before formatting, so a 13-character createTime passes
        // its first 10 to getPostTime. A null createTime, or one shorter than three characters,
        // throws here. An empty formatted result hides the time view.
        String str = mode.createTime.substring(0, mode.createTime.length() - 3);
        String postTime = Utils.getPostTime(str);
        if (Utils.notNull(postTime)) {
            viewHolder.timeTV.setText(postTime);
            viewHolder.timeTV.setVisibility(View.VISIBLE);
        } else {
            viewHolder.timeTV.setVisibility(View.GONE);
        }
        String imgUrl = mode.imageURL;
        if (!Utils.isNull(imgUrl)) {
            FrescoImageLoaderUtils.loadingImage(mContext, viewHolder.discoverSDV, imgUrl);
        } else {
            FrescoImageLoaderUtils.showImageBitmap(mContext, viewHolder.discoverSDV, R.drawable.default_bitmap_bg);
        }
        // Failing to parse args only loses the click action; the rest of the row stays bound. A
        // click listener set on an earlier bind is cleared before args is read.
        viewHolder.content.setOnClickListener(null);
        try {
            final NotificationModel.Args args = JsonUtils.parseJson2Obj(mode.args, NotificationModel.Args.class);
            if (null != args && Utils.notNull(args.value)) {
                viewHolder.content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        ActivityHelper.startDiscoverDetail(mContext, null, args.value);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaced on every bind, so the captured position is the row's position as of its latest
        // bind.
        viewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final int deletePosition = position;
                final PromptManager promptManager = PromptManager.getInstance(mContext);
                promptManager.showDialog("确定要该消息移除消息列表吗？", "再看看", "移出消息列表",
                        new PromptManager.OnClickBtnCallback() {
                            @Override
                            public void positiveClick() {
                                promptManager.closeDialog();
                            }

                            // Only this button reports the deletion; the other one just closes the
                            // dialog.
                            @Override
                            public void negativeClick() {
                                promptManager.closeDialog();
                                if (null != listener) {
                                    listener.onDeleteMessage(deletePosition);
                                }
                            }
                        });
                // Returning true consumes the long press, so no click is also delivered for it.
                return true;
            }
        });
    }

    private void initData(ViewHolder viewHolder, final int position) {
        // Clearing the click listener first matters because each branch sets one only when args
        // parse with a value. Without it, a recycled row with bad or empty args would keep the
        // previous entry's tap action.
        final NotificationModel mode = (NotificationModel) notificationModels.get(position);
        viewHolder.content.setOnClickListener(null);
        // Page type 1 shows the icon instead of an avatar, with title and content hidden when
        // empty; a tap opens product detail for args.value.
        if (mPageType == 1) {
            viewHolder.avater.setVisibility(View.INVISIBLE);
            viewHolder.iconIV.setVisibility(View.VISIBLE);
            viewHolder.eval_type.setVisibility(View.GONE);
            if (Utils.notNull(mode.title)) {
                viewHolder.titleTV.setText(mode.title);
                viewHolder.titleTV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.titleTV.setVisibility(View.GONE);
            }

            if (Utils.notNull(mode.content)) {
                viewHolder.contentTV.setText(mode.content);
                viewHolder.contentTV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.contentTV.setVisibility(View.GONE);
            }
            try {
                final NotificationModel.Args args = JsonUtils.parseJson2Obj(mode.args,
                        NotificationModel.Args.class);
                if (null != args && Utils.notNull(args.value)) {
                    viewHolder.content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTrace.onClickEvent(v);
                            ActivityHelper.startProductDetail(mContext, args.value, null, null);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mPageType == 2) {
            // Page type 2 shows the reply user's avatar and nickname with a fixed reply label.
            // replyUserInfo is read without a null check, so every model shown with this page type
            // must carry it.
            viewHolder.eval_type.setVisibility(View.VISIBLE);
            viewHolder.avater.setVisibility(View.VISIBLE);
            viewHolder.iconIV.setVisibility(View.INVISIBLE);
            final String username = mode.replyUserInfo.nickname;
            final String usericon = mode.replyUserInfo.avatarUrl;

            if (Utils.notNull(username)) {
                viewHolder.titleTV.setText(username);
                viewHolder.titleTV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.titleTV.setVisibility(View.GONE);
            }

            viewHolder.eval_type.setText("回复了");
            if (Utils.notNull(mode.content)) {
                viewHolder.contentTV.setText(mode.content);
                viewHolder.contentTV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.contentTV.setVisibility(View.GONE);
            }

            viewHolder.iconIV.setImageResource(R.drawable.ad_indicator_normal);
            if (!Utils.isNull(usericon)) {
                FrescoImageLoaderUtils.loadingImage(mContext, viewHolder.avater, usericon);
            } else {
                FrescoImageLoaderUtils.showImageBitmap(mContext, viewHolder.avater, R.drawable.coordinator_avatar);
            }
            try {
                final NotificationModel.Args args = JsonUtils.parseJson2Obj(mode.args,
                        NotificationModel.Args.class);
                if (null != args && Utils.notNull(args.value)) {
                    viewHolder.content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTrace.onClickEvent(v);
                            // Routes by args.type: 80 or 81 open discover detail, 50 or 51 open
                            // the consultation page with "4", and any other type, for example 12,
                            // opens collection detail with value, "0", "0", true.
                            if ("80".equals(args.type) || "81".equals(args.type)) {
                                ActivityHelper.startDiscoverDetail(mContext, null, args.value);
                            } else if ("50".equals(args.type) || "51".equals(args.type)) {
                                ActivityHelper.startCollectionConsulation(mContext, args.value, null,"4");
                            } else {
                                ActivityHelper.startCollectionDetail(mContext, args.value, "0", "0", true);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same time formatting and the same length rule as the discover rows, applied to both page
        // types.
        String str = mode.createTime.substring(0, mode.createTime.length() - 3);
        String postTime = Utils.getPostTime(str);
        if (Utils.notNull(postTime)) {
            viewHolder.timeTV.setText(postTime);
            viewHolder.timeTV.setVisibility(View.VISIBLE);
        } else {
            viewHolder.timeTV.setVisibility(View.GONE);
        }
        // Same delete confirmation as the discover rows, with the position captured at this bind.
        viewHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final int deletePosition = position;
                final PromptManager promptManager = PromptManager.getInstance(mContext);
                promptManager.showDialog("确定要该消息移除消息列表吗？", "再看看", "移出消息列表",
                        new PromptManager.OnClickBtnCallback() {
                            @Override
                            public void positiveClick() {
                                promptManager.closeDialog();
                            }

                            @Override
                            public void negativeClick() {
                                promptManager.closeDialog();
                                if (null != listener) {
                                    listener.onDeleteMessage(deletePosition);
                                }
                            }
                        });
                return true;
            }
        });
    }

    /**
     * Holder for the first layout; its views are looked up once at inflate and reused on every
     * rebind.
     */
    public class ViewHolder {
        public View content;   //根布局，为了方便统一设置OnClick监听
        public ImageView iconIV;
        public SimpleDraweeView avater;
        public TextView titleTV;
        public TextView eval_type;
        public TextView contentTV;
        public TextView timeTV;
    }

    /**
     * Holder for the discover layout, filled the same way.
     */
    public class DiscoverViewHolder {
        public View content;
        public SimpleDraweeView avater;
        public TextView nameTV;
        public TextView timeTV;
        public SimpleDraweeView discoverSDV;
    }


}
