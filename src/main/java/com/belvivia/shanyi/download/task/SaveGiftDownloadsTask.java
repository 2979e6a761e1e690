/*
 * Queues image downloads for a list of gifts through GiftManager and rewrites each gift's record
 * row. After the manager is reset, every image url of every gift is encoded and added as a gift
 * task with the shared callback. Inside one transaction, each gift's row in game_download_record
 * is deleted and inserted again. The image count decides the signal: zero completes the stream;
 * otherwise the callback gets the total and an empty string is emitted.
 */
package com.belvivia.shanyi.download.task;

import android.database.sqlite.SQLiteDatabase;

import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.feature.download.item.DownloadRecordConverter;
import com.belvivia.shanyi.feature.pay.Gift;
import com.belvivia.shanyi.feature.pay.giftwindow.GiftManager;
import com.belvivia.shanyi.download.manager.callback.GiftTaskListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SaveGiftDownloadsTask implements ObservableOnSubscribe<String> {
    private List<Gift> gifts;
    private Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");
    private GiftTaskListener progressCallback;
    private GiftManager giftWindowManager = GiftManager.getInstance();

    public SaveGiftDownloadsTask(List<Gift> list, GiftTaskListener callback) {
        this.gifts = list;
        progressCallback = callback;
    }

    private String encodeChineseChars(String url) {
        Matcher matcher = chinesePattern.matcher(url);
        StringBuffer resultedURL = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(resultedURL, URLEncoder.encode(matcher.group()));
        }
        matcher.appendTail(resultedURL);
        return resultedURL.toString();
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {

        giftWindowManager.reset();
        SQLiteDatabase database = AppServices.getDatabaseManager().getWritableDatabase();
        database.beginTransaction();
        int totalGiftCount = 0;
        try {

            if (gifts != null) {
                for (Gift gift : gifts) {
                    for (String url : gift.getImageList()) {
                        // Reassigning the loop variable changes only the url passed on; the gift's
                        // image list keeps its raw strings.
                        url = encodeChineseChars(url);
                        giftWindowManager.addGiftTask(gift.getId(), url, progressCallback);
                        totalGiftCount++;
                    }
                    // Delete then insert keeps one record row per gift id.
                    database.delete("game_download_record", "game_id = ?",
                            new String[]{gift.getId() + ""});
                    database.insert("game_download_record", null, DownloadRecordConverter.giftToValues(gift));
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            database.endTransaction();
            // Counts images, not gifts. Two gifts with three and zero images give a total of 3,
            // while a list whose gifts have no images completes without a value.
            if (totalGiftCount == 0) {
                emitter.onComplete();
            } else {
                progressCallback.setTotal(totalGiftCount);
                emitter.onNext("");
            }
        }

    }

}
