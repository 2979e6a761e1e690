/*
 * Runs a paged list of a game's circle topics. On initialize it sets the list position and fetches
 * the circle info, which is stored on the model. Pages come from the circle service, keyed by the
 * model's game id; when that id is not positive, a NoCircleEvent is delivered through a loader
 * instead. The circle guide is shown when the screen is shown and the launch preference flag is
 * set, or after a 200 ms delay on request. Status events 1 and 2 reload from page 1, and comment
 * and topic events go to their own static handlers.
 */
package com.belvivia.shanyi.feature.game.detail.topic;

import com.belvivia.arch.app.collection.CollectionLoader;
import com.belvivia.arch.app.collection.CollectionPresenter;
import com.belvivia.arch.app.content.ContentState;
import com.belvivia.arch.event.StatusEvent;
import com.belvivia.arch.preference.Preferences;
import com.belvivia.arch.preference.PreferencesManager;
import com.belvivia.arch.rx.SimpleObserver;
import com.belvivia.shanyi.api.AppServices;
import com.belvivia.shanyi.route.PageView;
import com.belvivia.shanyi.feature.app.NoCircleEvent;
import com.belvivia.shanyi.feature.circle.Circle;
import com.belvivia.shanyi.feature.circle.topic.TopicEvent;
import com.belvivia.shanyi.feature.circle.topic.comment.CommentEvent;
import com.belvivia.shanyi.feature.game.GameExtras;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class GameTopicPresenter
		extends CollectionPresenter<GameTopicContract.GameTopicView, GameTopicItem, PageView>
		implements GameTopicContract.Presenter {

	private Preferences launchPreferences;

	public GameTopicPresenter() {
		getModel().setAutoRefresh(false);
	}

	/**
	 * Each call builds a new loader marked as a refresh, so every page load, later pages included,
	 * is delivered with that flag.
	 */
	private CollectionObserver createLoader() {
		CollectionObserver loader = new CollectionLoader<>(this);
		loader.setRefresh(true);
		return loader;
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();
		int position = 0;
		// Position stays 0 unless the model is in game detail; there it is read from the POSITION
		// param, which also falls back to 0.
		if (getModel().isInGameDetail()) {
			position = getParams().getInt(GameExtras.POSITION, 0);
		}
		getModel().setPosition(position);
		loadCircle();
	}

	@Override
	public void onShown() {
		super.onShown();
		// The preference store is looked up again each time the screen is shown, so the guide flag
		// is read fresh on every show.
		launchPreferences = PreferencesManager.get("shanyi_launch");
		if (launchPreferences.getBoolean("is_show_circle")) {
			getView().showCircleGuide();
		}
	}

	@Override
	protected void loadPage(int page) {
		// 判断gameId 是否存在，如果不存在 则显示 空布局
		if (getModel().getGameId() <= 0) {
			// Zero and negative ids both take this branch, and the empty result goes through the
			// same loader as a normal page.
			createLoader().deliver(new NoCircleEvent());
		} else {
			AppServices.getCircleService().getCircleTopics(getModel().getGameId(), 2, page).subscribe(createLoader());
		}
	}

	@Override
	public void delayShowCircleGuide() {
		// The timer runs on the io scheduler and is observed on the main thread because the
		// callback touches the view.
		Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<Long>() {
			@Override
			public void onComplete() {
				GameTopicPresenter.this.getView().showCircleGuide();
			}
		});
	}

	private void loadCircle() {
		AppServices.getCircleService().getCircleInfo(getModel().getGameId()).subscribe(new SimpleObserver() {

			@Override
			public void onNext(Object object) {
				handleCircle((Circle) object);
			}

			public void handleCircle(Circle entity) {
				// The base onNext runs before the circle is stored on the model.
				super.onNext(entity);
				getModel().setCircle(entity);
			}
		});
	}

	public void onEvent(CommentEvent event) {
		if (event.getComment() != null) {
			CommentEvent.handle(event, this);
		}
	}

	public void onEvent(StatusEvent event) {
		if (event.getStatus() == 1 || event.getStatus() ==2) {
			// The page is reset to 1 and the load type set to refresh before refresh(), so the
			// reload starts from the first page.
			getModel().setPage(1);
			getModel().setLoadType(ContentState.TYPE_REFRESH);
			refresh();
		}
	}

	public void onEvent(TopicEvent event) {
		TopicEvent.handle(event, this);
	}
}
