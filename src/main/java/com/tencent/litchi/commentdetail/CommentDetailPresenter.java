/*
 * Connects a comment-detail list view to a CommentDetailManager that loads pages, a
 * CommentReplyHelper that submits comments and replies, and a CommentLikeHandler. The constructor
 * wires them together and registers this presenter both on the view and as the manager's callback,
 * so finished loads arrive in onLoad, which pushes the page into view.refreshList. Lifecycle calls
 * forward to the manager and log an event through a ReportHelper keyed by getEventCode.
 */
package com.tencent.litchi.commentdetail;

import com.tencent.leaf.jce.DyDivDataModel;
import com.tencent.litchi.common.CommentLikeHandler;
import com.tencent.litchi.common.callback.CommonManagerCallback;
import com.tencent.litchi.common.jce.GetCommentRequest;
import com.tencent.litchi.common.presenter.ListController;
import com.tencent.litchi.common.presenter.PresenterContract;
import com.tencent.litchi.common.presenter.ReportHelper;

import java.util.List;

public class CommentDetailPresenter
		implements PresenterContract.ViewLifecycle, CommonManagerCallback<DyDivDataModel> {

	PresenterContract.ListView<DyDivDataModel> view;
	ListController manager;
	public CommentReplyHelper commentBinder;

	CommentLikeHandler commentLikeHandler;
	private ReportHelper eventReporter;

	/**
	 * The view receives its presenter and event code before any helper is built, and the same code
	 * keys the ReportHelper.
	 */
	public CommentDetailPresenter(PresenterContract.ListView<DyDivDataModel> view, GetCommentRequest request) {
		this.view = view;
		view.setPresenter(this);
		view.setEventCode(getEventCode());

		eventReporter = new ReportHelper(getEventCode());
		manager = new CommentDetailManager(request);
		manager.addCallback(this);

		commentBinder = new CommentReplyHelper();
		commentBinder.setAdapter(view);

		commentLikeHandler = new CommentLikeHandler(view);
		commentLikeHandler.registerLike();

	}

	@Override
	public void refresh() {
		if (commentLikeHandler != null) {
			commentLikeHandler.unregisterLike();
		}

	}

	public void setListener(CommentReplyHelper.ReplyCallback listener) {
		commentBinder.setReplyCallback(listener);
	}

	/**
	 * The manager field is typed as ListController, so this cast relies on the constructor having
	 * stored a CommentDetailManager.
	 */
	public void loadComments(GetCommentRequest request) {
		((CommentDetailManager) manager).updateRequest(request);
	}

	public void deleteComment(String topic_id, String comment_id, String origin_comment_id, byte[] context_data) {
		commentBinder.submitComment(topic_id, comment_id, origin_comment_id, context_data);
	}

	public void addComment(String topic_id, String content, byte[] context_data) {

		commentBinder.submitReply(topic_id, content, context_data);
	}

	@Override
	public void start() {
		manager.reset();
		eventReporter.reportEnter();
	}

	@Override
	public void loadFirstPage() {
		manager.reload();
		eventReporter.reportEnter();
	}

	@Override
	public void loadMore() {
		manager.loadNext();
		eventReporter.reportClose();
	}

	/**
	 * Afterwards commentBinder is null, so setListener, deleteComment and addComment must not be
	 * called on this presenter again.
	 */
	public void destroy() {
		commentBinder.unregisterEvent();
		commentBinder.setAdapter(null);
		commentBinder = null;
	}

	public String getEventCode() {
		return "action_comment_details";
	}

	@Override
	public void onLoad(int loadType, int start, boolean hasMore, List<DyDivDataModel> models, List<DyDivDataModel> data2) {

		if (view != null) {
			// In state 3 the list is refreshed with offset 0 and flag true. A null or empty page
			// replaces the start with -1, so for example start 20 with no models becomes -1.
			if (manager.state == 3) {
				if (models != null && models.size() != 0) {
					view.refreshList(start, hasMore, models, 0, true);
				} else {
					view.refreshList(-1, hasMore, models, 0, true);
				}
			} else {
				// In any other state the given start is kept, and -1 and false are passed.
				view.refreshList(start, hasMore, models, -1, false);
			}

		}
	}

}
