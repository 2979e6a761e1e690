/*
 * Row view for one payment record, which binds four views once and then shows the time,
 * description, signed amount and an icon. The icon is chosen by the record type and a per-type
 * code field. A null record leaves the row unchanged, and a type other than 1 to 4 updates only
 * the time.
 */
package com.belvivia.shanyi.feature.user.record.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.user.record.PayRecord;

/**
 * 支付记录
 */
public class PayRecordViewHolder extends AbstractViewHolder<PayRecordItemContract.Presenter> implements
		PayRecordItemContract.View2 {
	private TextView descText;
	private TextView timeText;
	private TextView amountText;
	private ImageView iconView;

	public PayRecordViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	protected void onCreateView() {
		super.onCreateView();
		descText = findView(R.id.pay_record_desc);
		timeText = findView(R.id.pay_record_time);
		amountText = findView(R.id.pay_record_amount);
		iconView = findView(R.id.pay_record_img);
	}


	/**
	 * Every branch for types 1 to 4 sets an icon and falls back to app_icon_universal for unknown
	 * codes, so no icon from a previously bound record survives in those cases.
	 */
	@Override
	public void showRecord(PayRecord record, int type) {
		if(record!=null){
			timeText.setText(record.getCreateAt());
			if(type==1){
				descText.setText(record.getPayDesc());
				// Amounts arrive as strings and get a sign prefix by type: type 1 adds "+", and
				// types 2 and 4 add "-". E.g. amount "30" shows "+30".
				amountText.setText("+"+record.getAmount());
				// Calling equals on the literal keeps a null payType from throwing; every value
				// other than "1" gets the universal icon.
				if("1".equals(record.getPayType())){
					iconView.setImageResource(R.mipmap.app_icon_recharge);
				}else{
					iconView.setImageResource(R.mipmap.app_icon_universal);
				}
			}else if(type==2){
				descText.setText(record.getConsumeDesc());
				amountText.setText("-"+record.getConsumeAmount());
				String consumeWay = record.getConsumeWay();
				if("1".equals(consumeWay)){
					iconView.setImageResource(R.mipmap.app_icon_deblocking);
				}else if("2".equals(consumeWay)){
					iconView.setImageResource(R.mipmap.app_icon_reward);
				}else{
					iconView.setImageResource(R.mipmap.app_icon_universal);
				}
			}else if(type==3){
				descText.setText(record.getDesc());
				// 已带负号的数量原样显示，否则补上 "+"
				if (record.getGameCoin() != null && record.getGameCoin().contains("-")) {
					amountText.setText(record.getGameCoin());
				} else {
					amountText.setText("+" + record.getGameCoin());
				}
				//way字段:
				//2：个人信息 3：观看时长 4：分享作品 5：邀请好友 10：签到 12：等级特权
				String way = record.getWay();
				if("2".equals(way)){
					iconView.setImageResource(R.mipmap.app_icon_personalinformation_40);
				}else if("3".equals(way)){
					iconView.setImageResource(R.mipmap.app_icon_watchthetime_40);
				}else if("4".equals(way)){
					iconView.setImageResource(R.mipmap.app_icon_sharework_40);
				}else if("5".equals(way)){
					iconView.setImageResource(R.mipmap.app_icon_invitefriends_40);
				}else if("10".equals(way)){
					iconView.setImageResource(R.mipmap.app_icon_signin_40);
				}else if("12".equals(way)){
					iconView.setImageResource(R.mipmap.app_icon_privilege_level_40);
				}else{
					iconView.setImageResource(R.mipmap.app_icon_universal);
				}
			}else if(type==4){
				descText.setText(record.getConsumeDesc());
				// Type 4 takes its amount from game_coin, not from consume_amount as type 2 does,
				// while keeping type 2's consume description and icon codes.
				amountText.setText("-"+record.getGameCoin());
				String consumeWay = record.getConsumeWay();
				if("1".equals(consumeWay)){
					iconView.setImageResource(R.mipmap.app_icon_deblocking);
				}else if("2".equals(consumeWay)){
					iconView.setImageResource(R.mipmap.app_icon_reward);
				}else if("3".equals(consumeWay)){
					iconView.setImageResource(R.mipmap.app_icon_universal);
				}else{
					iconView.setImageResource(R.mipmap.app_icon_universal);
				}
			}
		}

	}
}
