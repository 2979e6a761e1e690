package com.belvivia.shanyi.feature.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.belvivia.arch.util.DimenUtils;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.media.GlideImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 设置用户头像的控件。
 */
public class AvatarView extends RelativeLayout {

    private boolean signed;

    private boolean vip;
    /**
     * avatar 头像，frame 头像框，signed 标志
     */
    private CircleImageView avatarImage;
    private ImageView frameImage;
    private ImageView signedImage;

    /**
     * 头像，头像框的图片地址
     */
    private String avatarUrl, frameUrl;

    private final int defaultMode = 1;

    /**
     * Border colour of the round avatar when XML gives none.
     */
    private final int defaultBorderColor = Color.parseColor("#dddddd");
    /**
     * 各个控件的默认大小 ，比如头像，头像框，和标志
     */
    private final int defaultSignedSize = DimenUtils.dp2px(10), defaultAvatarSize = DimenUtils.dp2px(32), defaultFrameSize = DimenUtils.dp2px(
            40);

    /**
     * All sizes are pixels; the int casts below drop any fraction.
     */
    private float avatarSize = defaultAvatarSize, frameSize = defaultFrameSize, signedSize = defaultSignedSize;

    @ColorInt
    private int borderColor = defaultBorderColor;

    /**
     * Raw pixels, not dp, whether from XML or this default.
     */
    private int borderWidth = 1;

    /**
     * 标志的点击事件
     */
    private OnClickListener clickListener;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public AvatarView(@NonNull Context context) {
        super(context);
        initView(null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p>
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public AvatarView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style from a
     * theme attribute. This constructor of View allows subclasses to use their
     * own base style when they are inflating. For example, a Button class'
     * constructor would call this version of the super class constructor and
     * supply <code>R.attr.buttonStyle</code> for <var>defStyleAttr</var>; this
     * allows the theme's button style to modify all of the base view attributes
     * (in particular its background) as well as the Button class' attributes.
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    public AvatarView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void initView(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(
                    attrs,
                    R.styleable.AvatarView, 0,
                    0);

            // Indices are positions in R.styleable.AvatarView and must follow its attribute order.
            avatarSize = array.getDimension(2, defaultAvatarSize);
            borderWidth = array
                    .getDimensionPixelSize(1, 1);
            borderColor = array
                    .getColor(0, defaultBorderColor);

            frameSize = array.getDimension(4, defaultFrameSize);

            signedSize = array.getDimension(3, defaultSignedSize);

            array.recycle();
        }

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        avatarImage = new CircleImageView(getContext());
        // The id is needed because the signed badge is aligned to the avatar's bottom-right edges
        // by this id.
        avatarImage.setId(R.id.id_avatar);
        avatarImage.setBorderColor(borderColor);
        avatarImage.setBorderWidth(borderWidth);
        LayoutParams avatarParams = new LayoutParams((int) avatarSize, (int) avatarSize);
        avatarParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Children are added in draw order: avatar, then frame over it, then badge on top.
        addView(avatarImage, avatarParams);

        frameImage = new ImageView(getContext());
        frameImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams frameParams = new LayoutParams((int) frameSize, (int) frameSize);
        frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(frameImage, frameParams);

        signedImage = new ImageView(getContext());
        signedImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams signedParams = new LayoutParams((int) signedSize, (int) signedSize);
        // Negative margins let the badge stick out a quarter of its size past the avatar corner; a
        // 10dp badge overhangs by about 2.5dp.
        signedParams.rightMargin = -(int) (signedSize / 4);
        signedParams.bottomMargin = -(int) (signedSize / 4);
        signedParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.id_avatar);
        signedParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.id_avatar);
        addView(signedImage, signedParams);

        // Runs with no URLs or flags set yet, so the frame starts invisible and the badge gone.
        refreshViews();

    }

    /**
     * Reapplies every child from current state, so any setter reloads the avatar and frame images.
     */
    private void refreshViews() {

        GlideImageLoader.loadAvatar(avatarImage, avatarUrl);

        if (!TextUtils.isEmpty(frameUrl)) {
            frameImage.setVisibility(VISIBLE);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(android.R.color.transparent)
                    .error(android.R.color.transparent);
            GlideImageLoader.loadWithOptions(frameImage, frameUrl, requestOptions);
        } else {
            // INVISIBLE rather than GONE keeps the frame's space, so the view's size stays the
            // same with or without a frame.
            frameImage.setVisibility(INVISIBLE);
        }

        if (signed) {
            if (vip) {
                signedImage.setBackgroundResource(R.mipmap.app_icon_signed_vip);
            } else {
                signedImage.setBackgroundResource(R.mipmap.app_icon_signed);
            }
            signedImage.setVisibility(VISIBLE);

            // A null listener leaves any listener set by an earlier call on the badge.
            if (clickListener != null) {
                signedImage.setOnClickListener(clickListener);
            }
        } else {
            signedImage.setVisibility(GONE);
        }
    }


    /**
     * 设置标志
     */
    public void setSigned(boolean signed, boolean vip, OnClickListener clickListener) {
        // A VIP user always gets the badge, even when signed is false.
        this.signed = signed | vip;
        this.vip = vip;
        this.clickListener = clickListener;
        refreshViews();
    }

    /**
     * 设置头像图片。
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        refreshViews();
    }

    public void setFrameUrl(String frameUrl) {
        this.frameUrl = frameUrl;
        refreshViews();
    }

}
