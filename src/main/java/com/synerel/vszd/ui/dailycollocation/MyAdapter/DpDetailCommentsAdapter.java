/*
 * Shows a list of comments, each with avatar, commenter name, time and content. The emoji helper
 * turns the content text into styled text. The constructor takes a list of any element type and
 * casts it to ArrayList<CommentModel>, so elements that are not CommentModel fail only when a row
 * is bound. Missing user info, avatar or name fall back to a default avatar image and a generic
 * member name.
 */
package com.synerel.vszd.ui.dailycollocation.MyAdapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synerel.vszd.R;
import com.synerel.vszd.data.model.CommentModel;
import com.synerel.vszd.data.model.CommentUserInfo;
import com.synerel.vszd.ui.comment.emoji.FaceConversionUtil;
import com.synerel.vszd.utils.Utils;
import com.synerel.vszd.utils.imageloader.FrescoImageLoaderUtils;

import java.util.ArrayList;

/**
 * 评论列表的adapter
 * 
 */
public class DpDetailCommentsAdapter extends BaseAdapter
{
    private Context mContext;

    private ArrayList<CommentModel> commentData;

    public <T> DpDetailCommentsAdapter(Context c, ArrayList<T> mData)
    {
        this.mContext = c;
        this.commentData = new ArrayList<CommentModel>();
        // Keeps the caller's list, not a copy, so later changes show up after
        // notifyDataSetChanged; a null list gives a count of 0.
        this.commentData = (ArrayList<CommentModel>) mData;
    }

    @Override
    public int getCount()
    {
        return Utils.isNull(commentData) ? 0 : commentData.size();
    }

    @Override
    public Object getItem(int i)
    {
        return commentData.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        InnerViewHolder holder = null;
        // Inflates and caches the row views only for a new row; recycled rows reuse the tagged
        // holder.
        if (Utils.isNull(convertView))
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comments, null);
            holder = new InnerViewHolder();
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.civ_avatar);//头像
            holder.commenterName = (TextView) convertView.findViewById(R.id.tv_name);//名字
            holder.commentsTime = (TextView) convertView.findViewById(R.id.tv_comment_time);//时间
            holder.commentContent = (TextView) convertView.findViewById(R.id.tv_comments_content);//内容
            convertView.setTag(holder);
        }
        else
        {
            holder = (InnerViewHolder) convertView.getTag();
        }
        initData(position, holder);

        return convertView;
    }

    private void initData(int position, InnerViewHolder holder)
    {
        CommentModel dataItem = commentData.get(position);//当前评论数据
        // A null comment leaves a recycled row showing its previous content.
        if (Utils.isNull(dataItem))
            return;

        // Content and time are written only when present; otherwise the views keep earlier text.
        if (!Utils.isNull(dataItem.content))
        {
            SpannableString sp = FaceConversionUtil.getInstace().getExpressionString(mContext, dataItem.content);
            holder.commentContent.setText(sp);
        }

        if (!Utils.isNull(dataItem.createTime))
        {//评论时间
            String time = Utils.getPostTimeSecond(dataItem.createTime);
            holder.commentsTime.setText(time);
        }

        if (!Utils.isNull(dataItem.userInfo))
        {//头像和名字存在时设置展示
            CommentUserInfo userInfo = dataItem.userInfo;
            if (!Utils.isNull(userInfo.avatarUrl))
            {
                FrescoImageLoaderUtils.loadingImage(mContext,holder.avatar,userInfo.avatarUrl);
            }
            else
            {
                // With no avatar URL, a fixed android.resource URI in the app package is shown
                // instead.
                holder.avatar.setImageURI(Uri.parse("android.resource://com.synerel.vszd/2130837650"));//默认头像
            }
            if (!Utils.isNull(userInfo.nickname))
            {//用户名
                holder.commenterName.setText(userInfo.nickname);
            }
            else
            {
                holder.commenterName.setText(R.string.zuida_member);
            }
        }
        else
        {
            // Same default avatar and member name when the comment has no user info at all.
            holder.avatar.setImageURI(Uri.parse("android.resource://com.synerel.vszd/2130837650"));//默认头像
            holder.commenterName.setText(R.string.zuida_member);
        }
    }

    /**
     * Fields are set once when a row is inflated and read on every bind.
     */
    public class InnerViewHolder
    {
        /**
         * 头像
         */
        SimpleDraweeView avatar;

        /**
         * 评论者名字
         */
        TextView commenterName;

        /**
         * 评论时间
         */
        TextView commentsTime;

        /**
         * 评论内容
         */
        TextView commentContent;

    }
}
