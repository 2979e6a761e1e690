/*
 * Binds a banner list into a horizontal DiscreteScrollView carousel with a scale transformer, a
 * page indicator and timed auto-scroll. The first showImages call builds the adapter and
 * listeners. With loop on, it pads the list with two copies at each end, and the item-changed
 * listener jumps from a padding copy to its real twin so the carousel seems endless. A Handler
 * driven by the holder's fields runs auto-scroll, and touches pause it. When the item presenter's
 * host is a RoleGuardPresenter, each page change also posts a TimedCount and loads that item's
 * image into the separate image view.
 */
package com.belvivia.shanyi.feature.circle.plaza.banner;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.arch.app.collection.AbstractViewHolder;
import com.belvivia.arch.app.collection.ItemPresenter;
import com.belvivia.arch.event.EventBus2;
import com.belvivia.arch.util.ViewUtils;
import com.belvivia.arch.view.BannerIndicatorView;
import com.belvivia.shanyi.R;
import com.belvivia.shanyi.feature.app.event.TimedCount;
import com.belvivia.shanyi.feature.circle.plaza.BannerResponse;
import com.belvivia.shanyi.feature.game.role.guard.RoleGuardPresenter;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;

import java.util.ArrayList;
import java.util.List;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

public class GalleryItemHolder extends AbstractViewHolder<GalleryItemContract.Presenter> implements
        GalleryItemContract.GalleryItemView {
    private GalleryImageAdapter adapter;
    private DiscreteScrollView scrollView;
    private BannerIndicatorView indicator;
    private ImageView imageView;

    /**
     * Created in the constructor, so it runs on the Looper of the thread that builds the holder;
     * messages with the autoScrollMessage code advance the carousel.
     */
    private AutoScrollHandler handler;
    private int autoScrollMessage = 100;
    /**
     * Milliseconds between auto-scroll steps, and before auto-scroll resumes after a touch.
     */
    private int autoScrollDelay = 3000;
    /**
     * These three fields are rewritten on every showImages call; the handler reads autoPlay and
     * loop from here, and the listeners read single.
     */
    private boolean autoPlay;
    private boolean single;
    private boolean loop;

    @Override
    public void showLayout(double aspectRatio, int width, int height) {
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        params.height = height;
        scrollView.setLayoutParams(params);
    }

    public GalleryItemHolder(View view) {
        super(view);
        handler = new AutoScrollHandler();
    }

    @Override
    protected void onCreateView() {
        scrollView = findView(R.id.gallery);
        indicator = findView(R.id.indicator);
        imageView = findView(R.id.image);
    }

    @Override
    public void showIndicator(int indicatorRule, int indicatorStyle) {
        if (indicator != null) {
            // Adds the rule verb with no anchor, so the indicator is placed within its
            // RelativeLayout parent, for example centred horizontally.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
            params.addRule(indicatorRule);
            indicator.setLayoutParams(params);
            indicator.setIndicatorStyle(indicatorStyle);
        }
    }

    @Override
    public void showImages(List<BannerResponse.Banner> items, double aspectRatio, int width, int height, float scale, boolean autoPlay, final boolean loop) {
        boolean isSingle;
        this.autoPlay = autoPlay;
        isSingle = items.size() == 1;
        single = isSingle;
        this.loop = loop;
        // Copies the list so the padding never changes the model's own list.
        List<BannerResponse.Banner> banners = new ArrayList<>(items);
        if (!isSingle) {
            if (loop) {
                // Pad both ends with two items so the carousel can wrap around.
                BannerResponse.Banner lastButOne = banners.get(banners.size() - 2);
                // For A,B,C the result is B,C,A,B,C,A,B: seven entries with the real items at
                // positions 2 to 4. That is why indicator counts subtract 4 and a real index is
                // the adapter position minus 2. Reading index size()-2 and index 1 needs at least
                // two items.
                BannerResponse.Banner last = banners.get(banners.size() - 1);
                banners.add(banners.get(0));
                banners.add(banners.get(1));
                banners.add(0, last);
                banners.add(0, lastButOne);
            }
            // Clears any pending step before rescheduling, so a rebind never leaves two
            // auto-scroll chains running.
            handler.removeMessages(autoScrollMessage);
            if (autoPlay) {
                handler.sendEmptyMessageDelayed(autoScrollMessage, autoScrollDelay);
            }
        } else {
            handler.removeMessages(autoScrollMessage);
        }
        ViewUtils.setVisible(indicator, !isSingle);
        // Only the first bind creates the adapter, transformer and listeners. Later binds just
        // swap the items, and the listeners keep the loop and autoPlay values captured
        // on that first call.
        if (adapter != null) {
            adapter.setItems(banners);
            adapter.setPresenter(getPresenter());
            adapter.notifyDataSetChanged();
            if (indicator != null) {
                // In loop mode the four padding copies are left out, so the indicator shows one
                // cell per real banner.
                indicator.setCellCount(loop ? banners.size() - 4 : banners.size());
            }
        } else {
            adapter = new GalleryImageAdapter(getContext(), banners, getPresenter(), aspectRatio, width, height);
            scrollView.setAdapter(adapter);
            scrollView.setOrientation(DSVOrientation.HORIZONTAL);
            // Keeps every item laid out offscreen; the auto-scroll handler reads
            // getChildCount().
            scrollView.setOffscreenItems(banners.size());
            scrollView.setOverScrollEnabled(true);
            scrollView.setSlideOnFling(false);
            // Items away from the centre shrink toward the model's scale, 0.9 by default, while
            // the centred one stays at full size.
            scrollView.setItemTransformer(new ScaleTransformer.Builder()
                    .setMaxScale(1f)
                    .setMinScale(scale)
                    .setPivotX(Pivot.X.CENTER)
                    .setPivotY(Pivot.Y.CENTER)
                    .build());
            // Touch pauses auto-scroll while the finger is down or moving, and restarts the full
            // delay on release or cancel; returning false leaves the event to the scroll view
            // itself.
            scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!single) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                handler.removeMessages(autoScrollMessage);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                handler.removeMessages(autoScrollMessage);
                                // This autoPlay is the parameter captured on the first bind, not
                                // the field.
                                if (autoPlay) {
                                    handler.sendEmptyMessageDelayed(autoScrollMessage, autoScrollDelay);
                                }
                                break;
                        }
                    }
                    return false;
                }
            });
            scrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
                    @Override
                    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                        if (!single) {
                            if (loop) {
                                // Jump from a padding item back to the matching real item.
                                if (adapterPosition == 0 && adapter.getItemCount() > 4) {
                                    scrollView.scrollToPosition(adapter.getItemCount() - 4);
                                    updateIndicator(indicator, adapter.getItemCount() - 6);
                                    adapterPosition = adapter.getItemCount() - 6;
                                } else if (adapterPosition == 1 && adapter.getItemCount() > 3) {
                                    scrollView.scrollToPosition(adapter.getItemCount() - 3);
                                    updateIndicator(indicator, adapter.getItemCount() - 5);
                                    adapterPosition = adapter.getItemCount() - 5;
                                } else if (adapterPosition == adapter.getItemCount() - 2) {
                                    scrollView.scrollToPosition(2);
                                    updateIndicator(indicator, 0);
                                    adapterPosition = 0;
                                } else if (adapterPosition == adapter.getItemCount() - 1) {
                                    scrollView.scrollToPosition(3);
                                    updateIndicator(indicator, 1);
                                    adapterPosition = 1;
                                } else {
                                    updateIndicator(indicator, adapterPosition - 2);
                                    adapterPosition = adapterPosition - 2;
                                }
                                // adapterPosition now holds the real item index, which TimedCount
                                // and loadImage expect.
                                if (((ItemPresenter) getPresenter()).getHost() instanceof RoleGuardPresenter) {
                                    RoleGuardPresenter presenter = (RoleGuardPresenter) ((ItemPresenter) getPresenter()).getHost();
                                    EventBus2.post(new TimedCount(adapterPosition, presenter.getGameId()));
                                    loadImage(adapterPosition);
                                }
                            } else {
                                updateIndicator(indicator, adapterPosition);
                            }
                            // Without loop, the adapter position already equals the real index.
                            if (!loop && ((ItemPresenter) getPresenter()).getHost() instanceof RoleGuardPresenter) {
                                RoleGuardPresenter presenter = (RoleGuardPresenter) ((ItemPresenter) getPresenter()).getHost();
                                EventBus2.post(new TimedCount(adapterPosition, presenter.getGameId()));
                                loadImage(adapterPosition);
                            }
                        }
                    }
                });
            if (!isSingle) {
                if (loop) {
                    // Starts a looping carousel on the first real item, which sits after the two
                    // leading padding copies.
                    scrollView.scrollToPosition(2);
                }
                if (indicator != null) {
                    indicator.setCellCount(loop ? banners.size() - 4 : banners.size());
                }
                updateIndicator(indicator, 0);
            } else {
                // With a single banner the item-changed listener does nothing, so the image is
                // loaded here directly.
                if (((ItemPresenter) getPresenter()).getHost() instanceof RoleGuardPresenter) {
                    loadImage(0);
                }
            }
        }
    }

    private void updateIndicator(BannerIndicatorView indicator, int position) {
        if (indicator != null) {
            indicator.setCurrentPosition(position);
        }
    }

    /**
     * Returns early once the hosting Activity is destroyed, a check available from API 17;
     * getContext() must be an Activity or the cast throws. The index is a real item index, which
     * the presenter checks against the unpadded list.
     */
    private void loadImage(int adapterPosition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            boolean isDestroyed = ((Activity) getContext()).isDestroyed();
            if (isDestroyed) {
                return;
            }
        }
        if (imageView != null) {
            getPresenter().loadImage(getContext(), imageView, adapterPosition);
        }

    }

    @Override
    public void setPlaying(int position, boolean loop) {
        // Maps a real index to an adapter position: loop mode adds the two leading padding items,
        // so real 1 becomes 3. Out-of-range positions are ignored.
        if (loop) {
            if (adapter != null && position + 2 < adapter.getItemCount()) {
                scrollView.scrollToPosition(position + 2);
            }
        } else {
            if (adapter != null && position < adapter.getItemCount()) {
                scrollView.scrollToPosition(position);
            }
        }
    }

    /**
     * Each message moves the carousel one item ahead and schedules the next step while autoPlay is
     * set.
     */
    private class AutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == autoScrollMessage) {
                int position = scrollView.getCurrentItem();
                // With no current item, nothing is rescheduled, so auto-scroll stops until a touch
                // release or a rebind starts it again.
                if (position == -1) {
                    return;
                }
                // Restart from the first real item once the trailing padding is reached.
                if (loop && position == scrollView.getChildCount() - 2) {
                    // Jumps to position 2 without animation and runs the next step at once, which
                    // then smooth-scrolls to position 3.
                    scrollView.scrollToPosition(2);
                    removeMessages(autoScrollMessage);
                    sendEmptyMessage(autoScrollMessage);
                    return;
                }
                position++;
                // Keeps the target inside the laid-out children; at the last child no scroll
                // happens, but the next step is still scheduled.
                if (scrollView.getChildCount() > position) {
                    scrollView.smoothScrollToPosition(position);
                }
                removeMessages(autoScrollMessage);
                if (autoPlay) {
                    sendEmptyMessageDelayed(autoScrollMessage, autoScrollDelay);
                }
            }
        }
    }

}
