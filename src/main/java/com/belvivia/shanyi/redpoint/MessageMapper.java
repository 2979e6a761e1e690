/*
 * Turns one row of the red_point_record table into a MessageRecord, reading the vote, achieve and
 * information columns as ints; game_id is not read.
 */
package com.belvivia.shanyi.redpoint;

import android.database.Cursor;

import com.belvivia.arch.db.CursorMapper;
import com.belvivia.arch.util.CursorUtils;

public class MessageMapper implements CursorMapper<MessageRecord> {

    @Override
    public MessageRecord fromCursor(Cursor cursor) {
        MessageRecord record = new MessageRecord();
        record.setVoteTime(CursorUtils.getInt(cursor, MessageTable.COLUMN_VOTE_TIME));
        record.setAchieveTime(CursorUtils.getInt(cursor, MessageTable.COLUMN_ACHIEVE_TIME));
        record.setInformationTime(CursorUtils.getInt(cursor, MessageTable.COLUMN_INFORMATION));
        return record;
    }
}
