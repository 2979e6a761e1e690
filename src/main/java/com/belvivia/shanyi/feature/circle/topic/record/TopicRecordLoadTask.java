/*
 * Loads saved topic records, optionally for one circle, as an Rx source that emits one map from
 * topic id to Topic. Each row's JSON is parsed with Gson, rows that parse to null are skipped, and
 * topics saved more than a minute ago are marked read. The map keeps row order, and an empty map
 * is emitted when nothing matches.
 */
package com.belvivia.shanyi.feature.circle.topic.record;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.belvivia.arch.util.CursorUtils;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.circle.topic.Topic;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.LinkedHashMap;

public class TopicRecordLoadTask implements ObservableOnSubscribe<LinkedHashMap> {

    private LinkedHashMap topicMap;

    private int circleId;

    public TopicRecordLoadTask(int circleId) {
        this.circleId = circleId;
    }

    @Override
    public void subscribe(ObservableEmitter<LinkedHashMap> emitter) throws Exception {
        SQLiteDatabase database = AppServices.getDatabaseManager().getReadableDatabase();
        String sql = "select * from " + MyTopicRecordTable.TABLE_NAME;
        // A circle id of 0 or less loads every row, including rows saved with circle id 0.
        if (circleId > 0) {
            sql += " where  circle_id = " + circleId;
        }
        Cursor cursor = database.rawQuery(sql, null);
        Gson gson = new Gson();
        while (cursor.moveToNext()) {
            String topicStr = CursorUtils.getString(cursor, MyTopicRecordTable.COLUMN_TOPIC);
            // Created lazily; when no rows match, an empty map is emitted instead.
            if (topicMap == null) {
                topicMap = new LinkedHashMap();
            }
            long pubTime = CursorUtils.getLong(cursor, MyTopicRecordTable.COLUMN_PUB_TIME);
            Topic topic = gson.fromJson(topicStr, Topic.class);
            if (topic == null) {
                continue;
            }
            // Age is compared against 60000 ms: a row saved 90 seconds ago gives 90000, which is
            // over the limit, so it is marked read, while a 30-second-old row is not.
            if (System.currentTimeMillis() - pubTime > 60 * 1000) {
                topic.setRead(true);
            }
            // A repeated topic id overwrites the earlier value, but the LinkedHashMap keeps the
            // key at its first position.
            topicMap.put(topic.getId(), topic);
        }
        cursor.close();

        emitter.onNext(topicMap != null ? topicMap : new LinkedHashMap());
    }
}
