/*
 * Deletes every my_topic_record row whose topic_id equals the given id, as an Rx source. It emits
 * a single empty string as a done signal on each path that returns normally, whether it deleted,
 * skipped or hit an SQLite error.
 */
package com.belvivia.shanyi.feature.circle.topic.record;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.belvivia.arch.util.StringUtils2;
import com.belvivia.shanyi.api.AppServices;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TopicRecordDeleteTask implements ObservableOnSubscribe<String> {

    private  String topicId;

    public TopicRecordDeleteTask(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        SQLiteDatabase database = AppServices.getDatabaseManager().getWritableDatabase();
        // An empty id or no database skips the delete, but subscribers still get the signal.
        if (StringUtils2.isEmpty(topicId) || database == null) {
            emitter.onNext("");
            return;
        }
        try {
            // The id is bound as a parameter, so it is matched as a literal value.
            String whereClause =   MyTopicRecordTable.COLUMN_TOPIC_ID + " = ?";
            String[] whereArgs = new String[]{topicId};
            database.delete(MyTopicRecordTable.TABLE_NAME, whereClause, whereArgs);
        } catch (SQLiteException e) {
            // a failed delete is ignored
        }

        emitter.onNext("");
    }
}
