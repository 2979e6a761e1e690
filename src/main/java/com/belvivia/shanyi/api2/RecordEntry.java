package com.belvivia.shanyi.api2;

/**
 * 等级记录 / 等级排行的一条（{@link ApiService#getLevelRecords}、{@link ApiService#getLevelRanking}）。
 * No page reads its fields yet, so it declares none; Gson skips the reply's fields.
 */
public class RecordEntry {
}
