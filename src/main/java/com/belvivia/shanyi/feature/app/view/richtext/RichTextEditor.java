/*
 * A scrollable rich-text editor whose content is a vertical list of EditText boxes and image
 * layouts inside one LinearLayout. Inserts act on focusedEditText, the last box to gain focus. An
 * image splits that box at the cursor into text before, the image, and text after, while mentions
 * and emoticons become spans inside it. Running totals textLength and imageCount are kept by text
 * watchers, inserts and removals, and they drive hasContent and hint visibility. getSaveData and
 * getEditItems walk the children in order to export content, and restoreSaveData rebuilds it from
 * saved items.
 */
package com.belvivia.shanyi.feature.app.view.richtext;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.belvivia.arch.util.FileUtils;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.arch.util.StringUtils2;
import com.belvivia.arch.util.KeyboardUtils;
import com.belvivia.arch.widget.TextLengthWatcher;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.api2.UserInfo;
import com.belvivia.shanyi.feature.app.view.richtext.edittext.NoCopySpanEditableFactory;
import com.belvivia.shanyi.feature.app.view.richtext.edittext.SelectionSpanWatcher;
import com.belvivia.shanyi.feature.app.view.richtext.edittext.UserSpan;
import com.belvivia.shanyi.feature.app.view.richtext.edittext.UserSpanDeleter;
import com.belvivia.shanyi.util.RichTextUtils;
import com.belvivia.shanyi.view.emoticon.EmoticonView;

import java.util.ArrayList;
import java.util.List;

public class RichTextEditor extends ScrollView {

	/**
	 * 控制是否启用用户span，需在{@link RichTextEditor#createEditText(int)}调用之前设置才有效，默认值是true。
 	 */
	private boolean userSpanEnabled = true;

	private static final int DEFAULT_PADDING = 10;

	private LayoutInflater inflater;

	/** 保存文字以及图片布局的容器布局 */
	private LinearLayout container;

	private View.OnKeyListener keyListener;

	private View.OnClickListener clickListener;

	private View.OnFocusChangeListener focusChangeListener;

	private LayoutTransition transition;

	/** 检测文字数量变化 */
	private TextCountListener textCountListener;

	/**
	 * One counter is shared by text boxes and image layouts, so every created block gets a
	 * distinct tag.
	 */
	private int tagCounter = 1;

	/** 焦点所在当前对象 */
	private EditText focusedEditText;

    /**
     * Sum of normalised text lengths over all boxes. Each box's watcher updates it by the change
     * since that box's previous callback.
     */
    private int textLength;

	/**
	 * Incremented by splitAndInsertImage and insertImages, decremented by removeImage. A nonzero
	 * value makes new boxes start without the hint.
	 */
	private int imageCount = 0;

	/** 表情尺寸 */
	private int emoticonSize;

	/** 焦点监听 */
	private FocusListener focusListener;

	/** 保存编辑框左右边距大小 */
	private int horizontalPadding = 0;

	/** 被移除的index */
	private int removedIndex = 0;

	/** 提示语 */
	private int hintResId = R.string.hint_topic_content;

	public RichTextEditor(Context context) {
		this(context, null);
	}

	public RichTextEditor(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RichTextEditor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflater = LayoutInflater.from(context);
		// Stretches the container to the viewport height, so taps on empty space below the blocks
		// reach the container's click listener.
		setFillViewport(true);
		// 1. 初始化container
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		initLayoutTransition();
		LayoutParams containerParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.setPadding(DimenUtils.dpToPx(25), 15, 50, 15);
		addView(container, containerParams);

		// On each backspace key-down, handleBackspace runs first to merge with or remove the block
		// above when the cursor is at the start. With user spans on, UserSpanDeleter's result
		// decides whether the key is consumed. Every other event returns false and gets default
		// handling.
		keyListener = (v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    EditText edit = (EditText) v;
                    // 这里用来判断，当我们按了退格键的时候，光标的位置，如果光标不在第一个位置，那么不作操作，让系统正常处理即可。
                    handleBackspace(edit);
                    if (userSpanEnabled) {
                        return UserSpanDeleter.deleteUserSpan(edit.getText());
                    }
                }
            }
            return false;
        };

		// The close button sits inside the image's RelativeLayout, so its parent is the whole
		// image block to remove.
		clickListener = v -> removeImage((RelativeLayout) v.getParent());

		// Losing focus does not clear focusedEditText, so inserts keep targeting the last focused
		// box. setOnFocusListener must be called before any box gains or loses focus, because the
		// listener is called on every change.
		focusChangeListener = (v, hasFocus) -> {
			if (hasFocus) {
				focusedEditText = (EditText) v;
			}
			focusListener.onFocusChanged(hasFocus);
		};
		// 2. 设置新的点击事件
		container.setOnClickListener(v -> {
			// Tapping the container focuses its last child and opens the keyboard. With no
			// children, nothing happens.
			int curIndex = container.getChildCount() - 1;
			View view = container.getChildAt(curIndex);
			if (view != null) {
				view.requestFocus();
				KeyboardUtils.showKeyboard(view);
			}
		});

		LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The first box's padding is converted from dp, while later boxes pass DEFAULT_PADDING as
		// raw pixels.
		EditText firstEdit = createEditText(dpToPx(context, DEFAULT_PADDING));
		container.addView(firstEdit, firstEditParam);
		// Sets the insert target before any focus event has happened.
		focusedEditText = firstEdit;
		emoticonSize = EmoticonView.getTextHeight(17);
	}

	/**
	 * Makes the new box the insert target without requesting focus. createEditText has already
	 * attached the focus listener.
	 */
	private void insertEditText(int index, CharSequence content) {
		EditText editText = createEditText(DEFAULT_PADDING);
		editText.setText(content);
		editText.setOnFocusChangeListener(focusChangeListener);
		focusedEditText = editText;
		container.addView(editText, index);
	}

	/**
	 * 解决插入一张图片后，显示异常的问题。
	 *
	 * @param text
	 *            需要设置的文字内容
	 * @param imageFlag
	 *            是否在一个图片之后插入
	 */
	private void setTextAndFocus(CharSequence text, boolean imageFlag) {
		// After an image, the text goes into a new box placed right after the current one. That
		// box becomes focusedEditText, and its placeholder space is then replaced by the text.
		if (imageFlag) {
			int curIndex = container.indexOfChild(focusedEditText);
			insertEditText(curIndex + 1, " ");
		}
		focusedEditText.setText(text);
		focusedEditText.requestFocus();
		// Leaves the cursor at the end, so a following image splits after all of this text.
		focusedEditText.setSelection(text.length());
	}

	/**
	 * 在特定位置插入ImageView
	 */
	private void insertImage(int index, String imagePath) {
		RelativeLayout imageLayout = createImageLayout();
		DataImageView imageView = imageLayout.findViewById(R.id.edit_imageView);
		Glide.with(getContext())
			.load(imagePath)
			.centerCrop()
			.into(imageView);

		// The stored path is read back by getSaveData, getEditItems and removeImage.
		imageView.setAbsolutePath(imagePath);

		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// The image block is a third of the screen width wide and half of it high, e.g. 360 x 540
		// px on a 1080 px wide screen.
		int width = DimenUtils.getScreenWidth() / 3;
		int height = DimenUtils.getScreenWidth() / 2;
		// 调整imageView的尺寸
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		imageLayout.setLayoutParams(lp);
		lp.bottomMargin = DEFAULT_PADDING;
		imageView.setLayoutParams(lp);
		container.addView(imageLayout, index);
	}

	private RelativeLayout createImageLayout() {
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.rich_edit_imageview, null);
		layout.setTag(tagCounter++);
		View closeView = layout.findViewById(R.id.image_close);
		// The close button carries the same tag as its layout.
		closeView.setTag(layout.getTag());
		closeView.setOnClickListener(clickListener);

		return layout;
	}

	/**
	 * 生成文本输入框
	 */
	public EditText createEditText(int paddingTop) {
		// Each box gets the shared key, focus and length listeners. With user spans on, its
		// editable factory also installs a SelectionSpanWatcher for UserSpan.
		EditText textView = (EditText) inflater.inflate(R.layout.rich_edittext, null);
		textView.setOnKeyListener(keyListener);
		textView.setTag(tagCounter++);
		textView.setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingTop);
		if(userSpanEnabled)
			textView.setEditableFactory(new NoCopySpanEditableFactory(new SelectionSpanWatcher<>(UserSpan.class)));
		// Only boxes created while no image exists show the hint.
		if(hintResId != 0 && imageCount == 0) {
			textView.setHint(hintResId);
		} else {
			textView.setHint("");
		}
		textView.addTextChangedListener(new TextLengthWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
                // Adds this box's change to the shared total, e.g. a total of 12 with this box
                // going from 5 to 7 normalised characters becomes 14. setTextCountListener must be
                // called first, because the listener is called on every change.
                String text = s.toString();
                int length = StringUtils2.normalize(text).length();
                textLength = textLength - getLastLength() + length;
                setLastLength(length);
                textCountListener.onTextCountChanged(textLength);
			}
		});
		textView.setOnFocusChangeListener(focusChangeListener);
		return textView;
	}

	/**
	 * 初始化transition动画
	 */
	private void initLayoutTransition() {
		// Animates the container's child additions and removals over 300 ms. The transition
		// listener does nothing.
		transition = new LayoutTransition();
		container.setLayoutTransition(transition);
		transition.addTransitionListener(new LayoutTransition.TransitionListener() {

			@Override
			public void startTransition(LayoutTransition transition,
					ViewGroup container, View view, int transitionType) {
			}

			@Override
			public void endTransition(LayoutTransition transition,
					ViewGroup container, View view, int transitionType) {
			}
		});
		transition.setDuration(300);
	}

	public int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5+0.5, which is 28.
		return (int) (dp * density + 0.5f);
	}

	public void setTextCountListener(TextCountListener textCountListener) {
		this.textCountListener = textCountListener;
	}

	public int getImageCount() {
		return imageCount;
	}

	/**
	 * @return content array
	 */
	public ArrayList<SaveItem> getSaveData() {
		// Produces one SaveItem per child, in order. A child that is neither a text box nor an
		// image block gives an empty item. Text is copied into a SpannableStringBuilder, so
		// replacing user spans with their markup leaves the displayed text untouched.
		ArrayList<SaveItem> list = new ArrayList<>();
		int childCount = container.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View view = container.getChildAt(i);
			SaveItem saveItem = new SaveItem();
			if (view instanceof EditText) {
				EditText editText = (EditText) view;
				Editable editable = new SpannableStringBuilder(editText.getText());
				String text = editable.toString();
				UserSpan[] userSpans = editable.getSpans(0, editable.length(), UserSpan.class);
				for(UserSpan userSpan : userSpans) {
					int start = editable.getSpanStart(userSpan);
					int end = editable.getSpanEnd(userSpan);
					text = editable.replace(start, end, userSpan.toMarkup()).toString();
				}
				saveItem.setText(text);
			} else if (view instanceof RelativeLayout) {
				DataImageView imageView = view.findViewById(R.id.edit_imageView);
				saveItem.setImagePath(imageView.getAbsolutePath());
			}
			list.add(saveItem);
		}
		return list;
	}

	/**
	 * @return user count in editor
	 */
	public int getUserCount() {
		// Counts UserSpan instances across all text boxes. Image blocks add nothing.
		int count = 0;
		int childCount = container.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View view = container.getChildAt(i);
			if (view instanceof EditText) {
				EditText editText = (EditText) view;
				UserSpan[] userSpans = editText.getText().getSpans(0, editText.getText().length(), UserSpan.class);
				count += userSpans.length;
			}
		}
		return count;
	}

	/**
	 * @return content array
	 */
	public ArrayList<EditItem> getEditItems() {
		// Unlike getSaveData, text items keep the box's own Editable with its spans rather than a
		// string copy. The list indices match the child indices.
		ArrayList<EditItem> list = new ArrayList<>();
		int childCount = container.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View view = container.getChildAt(i);
			EditItem editItem = new EditItem();
			if (view instanceof EditText) {
				EditText editText = (EditText) view;
				editItem.setText(editText.getText());
			} else if (view instanceof RelativeLayout) {
				DataImageView imageView = view.findViewById(R.id.edit_imageView);
				editItem.setImagePath(imageView.getAbsolutePath());
			}
			list.add(editItem);
		}
		return list;
	}

	/**
	 * @return is include content
	 */
	public boolean hasContent() {
		// True once at least one image exists or the normalised text total is positive.
		if (imageCount > 0 || textLength > 0) {
			return true;
		}

		return false;
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
	}

	/**
	 * 插入@用户
	 */
	public void insertUserMention(UserInfo userInfo) {
		// Inserts "@nickname " at the cursor, then resets the text as a SpannableString with a
		// UserSpan over exactly those characters. The cursor ends up after the trailing space.
		// E.g. a cursor at 3 and nickname "Ann" gives a span from 3 to 8.
		String sp = "@" + userInfo.getNickname() + " ";
		int selectionStart = focusedEditText.getSelectionEnd();
		Editable editable = focusedEditText.getText();
		// Inserts at an inner position and appends at the end.
		if(selectionStart < editable.length()) {
			editable.insert(selectionStart, sp);
		} else {
			editable.append(sp);
		}
		SpannableString ss = new SpannableString(editable);
		ss.setSpan(new UserSpan(userInfo.getNickname(), userInfo.getUid()), selectionStart, selectionStart + sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		focusedEditText.setText(ss);
		focusedEditText.setSelection(selectionStart + sp.length());
	}

	/**
	 * 插入表情
	 */
	public void insertEmoticon(String emoticonName, String emoticonUrl) {
		// The text "[name]" stays in the editable as the span's characters, while
		// CenteredImageSpan draws the emoticon at emoticonSize over them.
		String sp = "[" + emoticonName + "]";
		SpannableString spannableString = new SpannableString(sp);
		Drawable drawable = EmoticonView.createDrawable(emoticonUrl, emoticonSize);
		CenteredImageSpan span = new CenteredImageSpan(drawable);
		spannableString.setSpan(span, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		int selectionStart = focusedEditText.getSelectionEnd();
		Editable editable = focusedEditText.getText();
		if(selectionStart < editable.length()) {
			editable.insert(selectionStart, spannableString);
		} else {
			editable.append(spannableString);
		}

		focusedEditText.setText(editable);
		// The cursor moves past the bracketed name.
		focusedEditText.setSelection(selectionStart + spannableString.length());
	}

	/**
	 * 插入多张图片
	 */
	public void insertImages(List<String> imagePaths) {
		// The first path splits the focused box at the cursor. Each later path goes just before
		// the focused box, which after a split holds the text after the cursor, so the images land
		// in list order between the two halves.
		if (StringUtils2.isEmptyList(imagePaths)) {
			return;
		}

		if (imagePaths.size() == 1) {
			splitAndInsertImage(imagePaths.get(0), 0);
			return;
		}

		splitAndInsertImage(imagePaths.get(0), 0);

		for (int i = 1, length = imagePaths.size(); i < length; i++) {
			// Counted here because insertImage does not change imageCount.
			imageCount++;
			int curIndex = container.indexOfChild(focusedEditText);
			focusedEditText.setHint("");
			insertImage(curIndex, imagePaths.get(i));
		}
	}

	/**
	 * 添加图片
	 */
	private void splitAndInsertImage(String imagePath, int pos) {
		if (pos < 0) {
			pos = 0;
		}
		// The cursor splits the focused box. The text before stays, the text after moves to a new
		// box that becomes the target (a single space if nothing follows), and the image goes
		// between them. E.g. "hello|world" becomes "hello", the image, then a focused "world".
		imageCount++;
		Editable editable = focusedEditText.getText();
		final int selectionStart = focusedEditText.getSelectionStart();
		CharSequence textBeforeCursor = editable.subSequence(0, selectionStart);
		// 获取当前光标位置所在的子EditText
		int curIndex = container.indexOfChild(focusedEditText);

		// cursor at head or text empty, split should not be proceed
		if (editable.length() != 0 && textBeforeCursor.length() != 0) {
			// 当前EditText
			focusedEditText.setText(textBeforeCursor);

			CharSequence textAfterCursor = editable.subSequence(selectionStart,
					editable.length());
			if (textAfterCursor.length() == 0) {
				textAfterCursor = " ";
			}
			insertEditText(curIndex + 1, textAfterCursor);

			insertImage(curIndex + 1, imagePath);
			focusedEditText.requestFocus();
		} else {
			// With the cursor at the start or an empty box, the image goes before the box, which
			// stays the target and loses its hint.
			focusedEditText.setHint("");
			insertImage(curIndex, imagePath);
		}

		// The keyboard is closed after every image insert.
		hideKeyboard();
	}

	public void setOnFocusListener(FocusListener listener) {
		focusListener = listener;
	}

	public void setText(String text) {
		focusedEditText.setText(text);
	}

	public interface FocusListener {
		void onFocusChanged(boolean isFocused);
	}

    public interface TextCountListener {
        void onTextCountChanged(int size);
    }

	/**
	 * 恢复保存的数据
	 */
	public void restoreSaveData(List<SaveItem> saveItems) {
		// Replays items in order. Text fills the focused box, or a new box after it when text was
		// already placed before. An image is split in at the cursor, which setTextAndFocus left at
		// the end, so it lands after that text with a new box following it.
		if (StringUtils2.isEmptyList(saveItems)) {
			return;
		}
		int pos = 0;
		boolean imageFlag = false;
		SpannableStringBuilder textBuilder = new SpannableStringBuilder();
		for (SaveItem saveItem : saveItems) {
			if (!StringUtils2.isEmptyText(saveItem.getText())) {
				textBuilder.clear();
				textBuilder.append(RichTextUtils.parseRichText(saveItem.getText()));
				setTextAndFocus(textBuilder, imageFlag);
				imageFlag = true;
				--pos;
			}
			if (!StringUtils2.isEmptyText(saveItem.getImagePath())) {
				splitAndInsertImage(saveItem.getImagePath(), pos);
				++pos;
				imageFlag = false;
			}
		}
	}

	/**
	 * Acts only when the cursor is at the very start of a box. An image above is removed. A text
	 * box above absorbs this box's text, takes focus with the cursor at the end of the merged
	 * text, and becomes the target.
	 */
	private void handleBackspace(EditText edit) {
		if (edit.getSelectionStart() == 0) {
			int startPosition = container.indexOfChild(edit);
			// For the first box the index is -1, getChildAt returns null and nothing happens.
			View preView = container.getChildAt(startPosition - 1);
			if (preView == null) {
				return;
			}
			if (preView instanceof RelativeLayout) {// 光标EditText的上一个view对应的是图片
				removeImage(preView);
			} else if (preView instanceof EditText) {
				EditText preEdit = (EditText) preView;
				Editable currentEditable = edit.getText();
				Editable preEditable = preEdit.getText();
				// This box's length is subtracted before the merge, because the receiving box's
				// watcher counts the appended text again.
				textLength -= StringUtils2.normalize(currentEditable.toString()).length();
				container.removeView(edit);
				preEdit.setText(preEditable.append(currentEditable));
				preEdit.requestFocus();
				preEdit.setSelection(preEditable.length(), preEditable.length());
				focusedEditText = preEdit;
			}
		}
	}

	/** 删除图片 */
	private void removeImage(View view) {
		// Decrements imageCount, passes the image path to FileUtils.deleteFile, removes the block,
		// and restores the hint when no image is left and only one child remains.
		imageCount--;
		removedIndex = container.indexOfChild(view);// 删除图片的位置
		// The child index can index this list because getEditItems makes one item per child in
		// order.
		List<EditItem> list = getEditItems();
		if (removedIndex >= 0 && removedIndex <= list.size()) {
			EditItem editItem = list.get(removedIndex);
			String imagePath = editItem.getImagePath();
			if(imagePath != null) {
				FileUtils.deleteFile(imagePath);
			}

			container.removeView(view);

			if(imageCount == 0 && focusedEditText != null && container.getChildCount() == 1) {
				focusedEditText.setHint(hintResId);
			}
		}
	}
}
