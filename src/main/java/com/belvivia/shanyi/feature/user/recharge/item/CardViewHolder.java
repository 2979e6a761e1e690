/*
 * View holder shared by all three card layouts; views that a layout lacks stay null, so setters
 * check otherPriceInput, unitView and parentLayout before use. The presenter drives it through the
 * contract setters, while the custom-amount field reports gaining focus as a click at
 * FOCUS_POSITION and reports every text change through onPriceInput. Selecting the input card
 * focuses the field and shows the keyboard; deselecting it clears the text, which sends an empty
 * string back and zeroes the card.
 */
package com.belvivia.shanyi.feature.user.recharge.item;

import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.util.NumberUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.ToastHelper;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.widget.SimpleTextWatcher;
import com.belvivia.shanyi.R;

public class CardViewHolder extends AbstractViewHolder<CardItemContract.Presenter> implements CardItemContract.View {

    /**
     * Position passed to the presenter's onItemClick when the amount field gains focus, in place
     * of an adapter position; the presenter forwards it to the host's onItemSelected.
     */
    public static final int FOCUS_POSITION = 100;

    private TextView coinsView;

    private TextView priceView;

    private TextView cornerView;

    private TextView unitView;

    private RelativeLayout cardLayout;

    private EditText otherPriceInput;

    private TextView descriptionView;

    private RelativeLayout parentLayout;

    public CardViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setSelected(boolean selected) {
        cardLayout.setSelected(selected);
        if (otherPriceInput != null) {
            if (selected) {
                otherPriceInput.setFocusable(true);
                otherPriceInput.requestFocus();
                otherPriceInput.setFocusableInTouchMode(true);
                KeyboardUtils.showKeyboard(otherPriceInput);
            } else {
                // Focus moves to the card layout before the text is cleared, so the field gives up
                // focus and the keyboard can be hidden.
                cardLayout.setFocusable(true);
                cardLayout.requestFocus();
                cardLayout.setFocusableInTouchMode(true);
                // Clearing the text fires the text watcher, so the presenter receives an empty
                // string and sets the card's amounts to 0.
                otherPriceInput.setText(null);
                KeyboardUtils.hideKeyboardFrom(otherPriceInput);
            }
        }
        // Layouts without a unit view skip the selection state for units, coins and price.
        if (unitView == null) {
            return;
        }
        unitView.setSelected(selected);
        coinsView.setSelected(selected);
        priceView.setSelected(selected);
    }

    @Override
    public void setItemPadding(int position) {
        if (parentLayout != null) {
            // Positions cycle through three columns: 0 gets 8dp left padding, 1 gets none and 2
            // gets 8dp right padding, so position 5 maps to 2. A negative position matches no
            // branch and keeps the previous padding.
            int currentPosition = position % 3;
            if (currentPosition == 0) {
                parentLayout.setPadding(DimenUtils.dp2px(8.0F), 0, 0, 0);
            } else if (currentPosition == 1) {
                parentLayout.setPadding(0, 0, 0, 0);
            } else if (currentPosition == 2) {
                parentLayout.setPadding(0, 0, DimenUtils.dp2px(8.0F), 0);
            }
        }
    }

    @Override
    public void setCorner(String corner) {
        if (StringUtils2.isEmpty(corner)) {
            cornerView.setVisibility(View.GONE);
        } else {
            // Visibility is restored because an earlier empty corner may have hidden this recycled
            // view.
            if (cornerView.getVisibility() == View.GONE) {
                cornerView.setVisibility(View.VISIBLE);
            }
            cornerView.setText(corner);
        }
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        coinsView = findView(R.id.coins);
        priceView = findView(R.id.prices);
        cornerView = findView(R.id.corner);
        unitView = findView(R.id.shanbi_color);
        cardLayout = findView(R.id.card);
        otherPriceInput = findView(R.id.other_price);
        descriptionView = findView(R.id.description);
        parentLayout = findView(R.id.parent);
    }

    @Override
    protected void onAttached() {
        super.onAttached();
        cardLayout.setSelected(false);
        if (otherPriceInput != null) {
            otherPriceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only gaining focus counts as a click; losing focus does nothing here.
                    if (hasFocus) {
                        getPresenter().onItemClick(FOCUS_POSITION);
                    }
                }
            });
            otherPriceInput.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The whole field text is sent rather than the changed part, so the presenter
                    // parses the full amount each time.
                    getPresenter().onPriceInput(otherPriceInput.getText().toString());
                }
            });
            // Accept only amounts from 1 to 1000 with at most 4 digits
            InputFilter[] filters = {new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                           int dstart, int dend) {
                    // An empty source is a deletion and is accepted.
                    if ("".equals(source.toString())) {
                        return null;
                    }
                    String dValue = dest.toString();
                    if (!"".equals(source.toString()) && NumberUtils.isNumber(source.toString())) {
                        // New input is treated as appended: dest "100" plus "0" gives "1000" and
                        // is accepted, while "1000" plus "0" gives "10000", fails the length check
                        // and shows a toast; a leading "0" is rejected as zero.
                        String amount = dValue + source.toString();
                        if ((!StringUtils2.isEmpty(amount) && amount.length() > 4)
                                || Integer.parseInt(amount) > 1000
                                || Integer.parseInt(amount) == 0) {
                            ToastHelper.show(R.string.recharge_price_tip);
                            // Returning the replaced part of dest leaves the field unchanged, so
                            // the rejected input is dropped.
                            return dest.subSequence(dstart, dend);
                        }
                    }
                    return null;
                }
            },};
            otherPriceInput.setFilters(filters);
        } else {
            // Layouts without the input field reset the unit, coins and price views to unselected
            // on attach.
            unitView.setSelected(false);
            coinsView.setSelected(false);
            priceView.setSelected(false);
        }
    }

    @Override
    public void setCoins(String coins, String unit) {
        ViewUtils.setText(coinsView, coins);
        ViewUtils.setText(unitView, unit);
    }

    @Override
    public void setDescription(String description) {
        ViewUtils.setText(descriptionView, description);
    }

    @Override
    public void setPrice(String price) {
        priceView.setText(price);
    }
}
