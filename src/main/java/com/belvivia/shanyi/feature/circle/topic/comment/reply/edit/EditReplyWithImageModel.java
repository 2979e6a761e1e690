/*
 * Holds the reply editor's state: the chosen image paths limited by MAX_IMAGE_COUNT, the publish
 * result, the saved reply to broadcast, and whether replying is allowed, read from getParams().
 */
package com.belvivia.shanyi.feature.circle.topic.comment.reply.edit;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.ErrorInfo;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.comment.reply.ReplyItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class EditReplyWithImageModel extends Model {

    /**
     * 最大的图片数量
     */
    public static int MAX_IMAGE_COUNT = 3;

    /**
     * 发布状态，有 code 判断是否为发布成功
     */
    private ErrorInfo publishState = new ErrorInfo();

    /**
     * 保存的回复，成功后通过事件总线发送
     */
    private ReplyItemWrapper savedReply;

    /**
     * 当前已选择的图片路径列表
     */
    private List<String> imagePaths = new ArrayList<>();


    public void addImages(List<String> images) {
        if (images == null) {
            return;
        }
        // There is no limit check here; callers cap the picker with getRemainingCount.
        imagePaths.addAll(images);
    }

    public void removeImage(int index) {
        // An index at or past the end is ignored.
        if (imagePaths != null && imagePaths.size() > index) {
            imagePaths.remove(index);
        }
    }

    public int getRemainingCount() {
        // With one image chosen, this gives 2.
        return MAX_IMAGE_COUNT - getImagePaths().size();
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public ErrorInfo getPublishState() {
        return publishState;
    }

    public ReplyItemWrapper getSavedReply() {
        return savedReply;
    }

    public boolean canReply() {
        // Reads the REPLY_TYPE_EXTRA flag from the model's params.
        return getParams().getBoolean(GameConstants.REPLY_TYPE_EXTRA);
    }

    public void setSavedReply(ReplyItemWrapper savedReply) {
        this.savedReply = savedReply;
    }
}
