/*
 * Saves one Topic as a my_topic_record row inside a transaction, as an Rx source. The constructor
 * snapshots the JSON, topic id and circle id, and subscribe stamps the current time as pub_time.
 * That time later decides when TopicRecordLoadTask marks the topic read.
 */
package com.belvivia.shanyi.feature.circle.topic.record;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.belvivia.arch.util.JsonUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.circle.topic.Topic;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TopicRecordSaveTask implements ObservableOnSubscribe<String> {

    private int circleId;

    private String json;

    private String topicId;

    public TopicRecordSaveTask(Topic topic) {
        // The JSON is taken at construction, so changes to the topic after this point are not
        // saved.
        this.json = JsonUtils.toJson2(topic);
        this.topicId = topic.getId();
        // A non-numeric circle id leaves circleId at 0. Such rows come back only from a load with
        // a circle id of 0 or less.
        if (NumberUtils.isNumber(topic.getCircleId())) {
            this.circleId = Integer.parseInt(topic.getCircleId());
        }
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        SQLiteDatabase database = AppServices.getDatabaseManager().getWritableDatabase();
        // setTransactionSuccessful is reached only if insert does not throw. endTransaction then
        // commits, or rolls back after an exception.
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(MyTopicRecordTable.COLUMN_CIRCLE_ID, circleId);
            values.put(MyTopicRecordTable.COLUMN_TOPIC_ID, topicId);
            values.put(MyTopicRecordTable.COLUMN_TOPIC, json);
            values.put(MyTopicRecordTable.COLUMN_PUB_TIME, System.currentTimeMillis());
            database.insert(MyTopicRecordTable.TABLE_NAME, null, values);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            database.endTransaction();
            emitter.onNext("");
        }
    }
}
