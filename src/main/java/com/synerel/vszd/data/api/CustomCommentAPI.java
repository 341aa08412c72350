/*
 * Lists, posts and deletes comments on articles and collocations. getDpCommentList and
 * sendDpComment forward their arguments unchanged to getCommentList and sendComment. Each request
 * adds only the non-empty arguments, then the common parameters, and parses the payload from
 * getData into a model. Results are typed Object, so callers cast them to CommentGroupModel or
 * CommentModel; a delete returns Boolean true.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.CommentGroupModel;
import com.synerel.vszd.data.model.CommentModel;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.Utils;

/**
 * @Description: 获取评论列表作为BaseAdapter的数据源
 *               所有关于评论相关的评论获取，评论操作均走这里入口。包括搭配资讯，资讯详情评论，搭配评论等。
 */
public class CustomCommentAPI extends BaseHttpClient {
    public CustomCommentAPI(Context mContext) {
        super(mContext);
    }
    /**
     * 获取评论数据,在搭配和资讯中，获取评论列表，发表评论，删除评论时，均修改此处方法。
     * */
    public Object getDpCommentList(String type, String collocationId,String offset,String limit) throws Exception {
    	return getCommentList(type, collocationId, offset, limit);
    }
    /**
     * 发表评论,在搭配和资讯中，获取评论列表，发表评论，删除评论时，均修改此处方法。
     * @param type,1:资讯评论列表,2:搭配评论列表
     * @param collocationId,收藏,资讯Id
     * @param replyCommentId,回复评论id
     * @param content,内容
     * @param replyUserId,回复用户id
     * @param replyUserName,回复用户名称
     * */
    public Object sendDpComment(String type, String collocationId,String replyCommentId,String content,String replyUserId,String replyUserName) throws Exception {
    	return sendComment(type, collocationId, replyCommentId, content, replyUserId, replyUserName);
    }
    /**
     * 删除评论,在搭配和资讯中，获取评论列表，发表评论，删除评论时，均修改此处方法。
     * @param commentId,评论id
     * */
    public Object deleteDpComment(String commentId) throws Exception {
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/collocation/comment/delete");
        // An empty commentId is left out, but the POST is still sent.
        if (!Utils.isNull(commentId)) urlGenerator.addParam("commentId", commentId);
        urlGenerator.addNormalParam();
        String rData = doPost(urlGenerator);
        getString(rData);
        // Autoboxed to Boolean true; it is reached only if doPost and getString did not throw.
        return true;
    }
    /**
     * 发表评论
     * @param type,1:资讯评论列表,2:搭配评论列表
     * @param collocationId,收藏,资讯Id
     * @param replyCommentId,回复评论id
     * @param content,内容
     * @param replyUserId,回复用户id
     * @param replyUserName,回复用户名称
     * */
    private Object sendComment(String type, String collocationId,String replyCommentId,String content,String replyUserId,String replyUserName) throws Exception{
    	URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/collocation/comment/add");
        if (!Utils.isNull(type)) urlGenerator.addParam("type", type);
        // The target id goes to the server under the key "collocationGroupId" for both comment
        // types.
        if (!Utils.isNull(collocationId)) urlGenerator.addParam("collocationGroupId", collocationId);
        if (!Utils.isNull(replyCommentId)) urlGenerator.addParam("replyCommentId", replyCommentId);
        if (!Utils.isNull(content)) urlGenerator.addParam("content", content);
        if (!Utils.isNull(replyUserId)) urlGenerator.addParam("replyUserId", replyUserId);
        // Each reply field is sent only when not empty, so a top-level comment just leaves all
        // three out.
        if (!Utils.isNull(replyUserName)) urlGenerator.addParam("replyUserName", replyUserName);
        urlGenerator.addNormalParam();
        String rData = doPost(urlGenerator);
        // The payload, which is the created comment, is re-serialised and parsed into
        // CommentModel.
        String data = getData(rData).toString();
        return JsonUtils.parseJson2Obj(data, CommentModel.class);
	}
    /**
     * 获取评论列表
     * @param type,1:资讯评论列表,2:搭配评论列表
     * @param collocationId,收藏,资讯Id
     * @param offset,偏移
     * @param limit,显示个数
     * */
    public Object getCommentList(String type, String collocationId,String offset,String limit) throws Exception {
    	URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/collocation/comment/list");
        if (!Utils.isNull(type)) urlGenerator.addParam("type", type);
        if (!Utils.isNull(collocationId)) urlGenerator.addParam("collocationGroupId", collocationId);
        // offset and limit are sent as given, for example "0" and "20", and are omitted when
        // empty.
        if (!Utils.isNull(offset)) urlGenerator.addParam("offset", offset);
        if (!Utils.isNull(limit)) urlGenerator.addParam("limit", limit);
        urlGenerator.addNormalParam();
        String rData = doGet(urlGenerator);
        String data = getData(rData).toString();
        // The payload is parsed into CommentGroupModel and returned as Object.
        return JsonUtils.parseJson2Obj(data, CommentGroupModel.class);
    }
}
