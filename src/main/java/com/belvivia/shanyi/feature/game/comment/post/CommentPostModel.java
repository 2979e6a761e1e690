/*
 * Holds the state of the comment-posting screen: the text, the chosen image paths, the game id and
 * anonymous flag read from the screen parameters, and the posting outcome. The uploader starts as
 * an empty ErrorInfo and the image list as an empty list, so neither is null unless a setter
 * replaces it.
 */
package com.belvivia.shanyi.feature.game.comment.post;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.ErrorInfo;
import com.belvivia.shanyi.feature.game.GameConstants;
import com.belvivia.shanyi.feature.game.comment.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentPostModel extends Model {

    /**
     * 发表结果，失败时记录错误。
     */
    private ErrorInfo uploader;

    /**
     * 发表成功后返回的评论。
     */
    private Comment comment;

    /**
     * 评论内容
     */
    private CharSequence content;

    /**
     * 选中的图片
     */
    private List<String> images;

    /**
     * 最大图片数目
     */
    private int gameId;

    /**
     * Starts at 1 and only changes through setPage.
     */
    private int page = 1;

    /**
     * 匿名评论
     */
    private boolean anonymous;

    public CommentPostModel() {
        uploader = new ErrorInfo();
        images = new ArrayList<>();
    }

    /**
     * Appends each path not already present and keeps first-seen order; null or empty input does
     * nothing. Example: images [a, b] plus [b, c, c] gives [a, b, c], because contains finds the
     * second c once the first has been added.
     */
    public void addImages(List<String> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (String s : list) {
            if (!images.contains(s)) {
                images.add(s);
            }
        }
    }

    public void removeImage(String s) {
        images.remove(s);
    }

    public ErrorInfo getUploader() {
        return uploader;
    }

    public Comment getComment() {
        return comment;
    }

    public CharSequence getContent() {
        return content;
    }

    public int getGameId() {
        return gameId;
    }

    public List<String> getImages() {
        return images;
    }

    public int getPage() {
        return page;
    }

    /**
     * Parameters are read only when hasParams is true; otherwise gameId and anonymous keep their
     * current values. The anonymous flag comes from the GAME_TYPE_EXTRA key and defaults to false.
     */
    public void loadPreferences() {
        if (hasParams()) {
            gameId = getParams().getInt(GameConstants.GAME_ID_EXTRA);
            anonymous = getParams().getBoolean(GameConstants.GAME_TYPE_EXTRA, false);
        }
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setUploader(ErrorInfo uploader) {
        this.uploader = uploader;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    /**
     * Replaces the list reference, so later addImages and removeImage calls change the list passed
     * in here.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setPage(int page) {
        this.page = page;
    }

}
