/*
 * Binds an Interaction to its row and decides where taps go, all keyed on the interaction's
 * channel and type numbers. onNormalState fills the nickname, avatar, content, time, game line and
 * the text quoted beneath. openUserProfile and openCommentDetail serve taps on the avatar/nickname
 * and on the type icon. onItemClick logs a per-channel event, then opens a topic or comment page,
 * or shows a toast when a from/to status check fails.
 */
package com.belvivia.shanyi.feature.app.item.interaction;

import android.os.Handler;

import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.util.ResourceHelper;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.analytics.Analytics;
import com.belvivia.shanyi.route.PageView;

public class InteractionItemPresenter extends ItemPresenter<InteractionItemContract.InteractionItemView, InteractionItem, PageView>
        implements InteractionItemContract.Presenter {

    @Override
    public void openUserProfile() {
        Interaction interaction = getModel().getItem();

        // The analytics event name depends only on isChannelTwo. Navigation is the same in both
        // cases.
        if (interaction.isChannelTwo()) {
            Analytics.trackEvent("action_my_news_like_list_avatar");
        } else {
            Analytics.trackEvent("action_my_news_comment_list_avatar");
        }

        // The numeric uid is turned into a string by concatenating it with an empty string.
        getRouter().openAuthorHome(interaction.getFromUid() + "");
    }



    @Override
    protected void onNormalState() {
        Interaction interaction = getModel().getItem();

        // The callback methods serve as setters here: onFailure writes the nickname and onSuccess
        // writes the avatar URL.
        getView().onFailure(interaction.getFromNickname());
        getView().onSuccess(interaction.getFromAvatar());
        // 评论的内容
        getView().setContent(interaction.getFromInfo());

        //回复的时间
        getView().setTime(interaction.getPubTime());

        //游戏名字
        getView().setGameName(interaction.getGameInfo());

        getView().setAvatarState(interaction.isFromRole(), interaction.isFromAttribute());

        // 游戏或论坛角标
        if (interaction.isChannelSeven() || interaction.isChannelSix() || interaction.isChannelNine()) {
            getView().setGameTag(interaction.getCommentCount());
        }

        //点赞的内容
        if (interaction.isChannelSeven()) {
            // Type 1 passes an empty prefix, so the view shows the fixed text plain. Other types
            // prefix the quoted comment with a localized label and a full-width colon.
            if (interaction.getType() == 1) {
                //点赞话题
                getView().showPrefixedText("", "赞了你的话题");
            } else {//点赞的是评论
                getView().showPrefixedText(ResourceHelper.getStringOrEmpty(R.string.favored_you_comment) + "：", interaction.getToInfo());
            }
        } else if (interaction.isChannelTwo()) {
            getView().showPrefixedText(ResourceHelper.getStringOrEmpty(R.string.favored_you_comment) + "：", interaction.getToInfo());
        } else {
            // The remaining channels show the quoted target text. isChannelSix with type 1 passes
            // an empty string, which hides the quoted view.
            if (interaction.isChannelSix() && interaction.getType() == 1) {
                getView().showToContent("");
            } else {
                getView().showToContent(interaction.getToInfo());
            }
        }

        // Runs after the branch above, so for channel 9 with type 1 it replaces whatever was shown
        // there with empty text, hiding the quoted view.
        if (interaction.getChannel() == 9 && interaction.getType() == 1) {
            getView().showToContent("");
        }

        //评论类型图标
        getView().showCommentType(interaction.getTargetType(), interaction.isGameMadeFromUser());
    }

    @Override
    public void openCommentDetail() {
        Interaction interaction = getModel().getItem();
        // Channels 6, 7 and 9 open the topic. Channels 1 and 2 open news when the target type is 4
        // and the game detail otherwise. Any other channel does nothing.
        if (interaction.getChannel() == 6 || interaction.getChannel() == 7 || interaction.getChannel() == 9) {
            getRouter().openTopic(interaction.getTopicId());
        } else if (interaction.getChannel() == 1 || interaction.getChannel() == 2) {
            if (interaction.getTargetType() == 4) {
                getRouter().openNews(interaction.getGameId());
            } else {
                getRouter().openGameDetail(interaction.getGameId());
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        Interaction interaction = getModel().getItem();
        // Only channels 1, 2, 6, 7, 8 and 9 log an event. Other channels go straight to the
        // navigation below.
        if (interaction.getChannel() ==1) {
            Analytics.trackEvent("my_news_commenttag_pclist");
        } else if (interaction.getChannel() == 6) {
            Analytics.trackEvent("my_news_commenttag_cclist");
        } else  if (interaction.getChannel() == 8) {
            Analytics.trackEvent("my_news_attag_topiclist");
        } else  if (interaction.getChannel() == 9) {
            Analytics.trackEvent("my_news_attag_commentlist");
        } else  if (interaction.getChannel() == 2) {
            Analytics.trackEvent("my_news_liketag_productlist");
        } else  if (interaction.getChannel() == 7) {
            Analytics.trackEvent("my_news_liketag_circlelist");
        }


        // Channel 6 checks status per type. Type 1 needs the source comment, type 2 needs both the
        // reply and its target, and type 3 needs both under a single reply-deleted message. Type 1
        // passes "0" as reply id, while types 2 and 3 pass the real reply id. Other types do
        // nothing.
        if (interaction.getChannel() == 6) {
            if (interaction.getType() == 1) {
                if (!interaction.isFromStatusOk()) {
                    ToastHelper.show(ResourceHelper.getStringOrEmpty(R.string.received_comment_is_delete));
                    return;
                }
                getRouter().openTopicComment(String.valueOf(interaction.getCommentId()), "0", String.valueOf(interaction.getTopicId()));
            } else if (interaction.getType() == 2) {
                if (!interaction.isFromStatusOk()) {
                    ToastHelper.show(ResourceHelper.getStringOrEmpty(R.string.received_comment_reply_is_delete));
                    return;
                }
                if (!interaction.isToStatusOk()) {
                    ToastHelper.show(ResourceHelper.getStringOrEmpty(R.string.received_comment_is_delete));
                    return;
                }
                getRouter().openTopicComment(String.valueOf(interaction.getCommentId()), interaction.getReplyId() + "", String.valueOf(interaction.getTopicId()));
            } else if (interaction.getType() == 3) {
                if (!interaction.isFromStatusOk() || !interaction.isToStatusOk()) {
                    ToastHelper.show(ResourceHelper.getStringOrEmpty(R.string.received_comment_reply_is_delete));
                } else {
                    getRouter().openTopicComment(String.valueOf(interaction.getCommentId()), interaction.getReplyId() + "", String.valueOf(interaction.getTopicId()));
                }
            }
        } else if (interaction.getChannel() == 8) {
            // Mentions in a topic open the topic itself with no status check.
            getRouter().openTopic(interaction.getTopicId());
        } else if (interaction.getChannel() == 9) {
            // Channel 9 type 1 checks only the target status and opens the comment with reply "0".
            // Every other type checks only the source status and opens the specific reply.
            if (interaction.getType() == 1) {
                if (!interaction.isToStatusOk()) {
                    ToastHelper.show(ResourceHelper.getStringOrEmpty(R.string.received_comment_is_delete));
                } else {
                    getRouter().openTopicComment(String.valueOf(interaction.getCommentId()), "0", String.valueOf(interaction.getTopicId()));
                }
            } else {
                if (!interaction.isFromStatusOk()) {
                    ToastHelper.show(ResourceHelper.getStringOrEmpty(R.string.received_comment_reply_is_delete));
                } else {
                    getRouter().openTopicComment(String.valueOf(interaction.getCommentId()), interaction.getReplyId() + "", String.valueOf(interaction.getTopicId()));
                }
            }
        } else if (interaction.getChannel() == 7) {
            // Channel 7 opens without any status check. Types 1 and 2 open the comment itself,
            // type 3 opens the reply, and any other type does nothing.
            if (interaction.getType() == 1 || interaction.getType() == 2) {
                getRouter().openTopicComment(String.valueOf(interaction.getCommentId()), "0", String.valueOf(interaction.getTopicId()));
            } else if (interaction.getType() == 3) {
                getRouter().openTopicComment(String.valueOf(interaction.getCommentId()), interaction.getReplyId() + "", String.valueOf(interaction.getTopicId()));
            }
        } else {
            // Every channel not handled above lands here. With isChannelTwo and type 1, a bad
            // target status stops with a toast. Without it, type 1 with a bad source status stops,
            // and types 2 or 3 with a bad target status stop with the reply-deleted toast.
            if ((interaction.isChannelTwo() && interaction.getType() == 1 && !interaction.isToStatusOk())
                    || (!interaction.isChannelTwo() && interaction.getType() == 1 && !interaction.isFromStatusOk())) {
                ToastHelper.show(ResourceHelper.getStringOrEmpty(R.string.received_comment_is_delete));
            } else if (!interaction.isChannelTwo() && (interaction.getType() == 2 || interaction.getType() == 3) && !interaction.isToStatusOk()) {
                ToastHelper.show(ResourceHelper.getStringOrEmpty(R.string.received_comment_reply_is_delete));
            } else {
                // Example: channel 1, type 2, target ok, source not ok. Neither check above fires,
                // so the detail page opens and the reply-deleted toast is posted 1000 ms later.
                if (interaction.getChannel() == 1) {
                    if (interaction.getType() == 1 && !interaction.isFromStatusOk()) {
                        ToastHelper.show(ResourceHelper.getStringOrEmpty(R.string.received_comment_is_delete));
                    } else {
                        // The third argument is true only for target type 4. The fourth is always
                        // true on this path.
                        getRouter().openCommentDetail(getModel().getItem().getCommentId(),
                                getModel().getItem().getReplyId(), interaction.getTargetType() == 4, true);
                        if (interaction.getType() == 2 || interaction.getType() == 3) {
                            if (!interaction.isFromStatusOk()) {
                                // 打开评论页后延迟一秒提示回复已删除
                                Handler handler = new Handler();
                                // new Handler() binds to the calling thread's Looper, so this
                                // needs a looper thread such as the main thread. The toast is
                                // posted regardless of what is on screen a second later.
                                handler.postDelayed(() -> ToastHelper.show(ResourceHelper.getStringOrEmpty(R.string.received_comment_reply_is_delete)), 1000);
                            }
                        }
                    }
                } else {
                    getRouter().openCommentDetail(getModel().getItem().getCommentId(),
                            getModel().getItem().getReplyId(), interaction.getTargetType() == 4, true);
                }
            }
        }
    }
}
