/*
 * Holds the appeal screen's state: the trimmed appeal text the presenter stores on each change,
 * and the topic id read from page params. loadTopicId has to run before submission, or the id
 * stays 0.
 */
package com.belvivia.shanyi.feature.circle.topic.appeal;

import com.belvivia.arch.core.Model;
import com.belvivia.shanyi.feature.app.ErrorInfo;
import com.belvivia.shanyi.feature.game.GameConstants;

public class AppealTopicModel extends Model {

  private ErrorInfo state = new ErrorInfo();

  private String content;

  private int topicId;


  public ErrorInfo getState() {
    return state;
  }

  public String getContent() {
    return content;
  }

  public void setState(ErrorInfo state) {
    this.state = state;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void loadTopicId() {
    // Without params the topic id keeps its previous value, which is 0 on a fresh model.
    if (hasParams()) {
      setTopicId(getParams().getInt(GameConstants.GAME_ID_EXTRA));
    }
  }

  public int getTopicId() {
    return topicId;
  }

  public void setTopicId(int topicId) {
    this.topicId = topicId;
  }

}
