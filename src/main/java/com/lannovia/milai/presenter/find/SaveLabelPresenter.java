/*
 * Sends three write-style requests to the public service: saving labels, collecting and liking.
 * Each reports back to one ISimpleView as raw JSON through reqSuccess, or through reqError after
 * the base error handling. Every request reads the token from MyApplication when it is built. The
 * position of the token in each call differs, so each call site follows its own service signature.
 * All three share the same callbacks, so a view that fires more than one must track for itself
 * which answer belongs to which request.
 */
package com.lannovia.milai.presenter.find;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserverForJson;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleView;

public class SaveLabelPresenter extends BasePresenter<ISimpleView> {
    public SaveLabelPresenter(ISimpleView attachedView) {
        attachView(attachedView);
    }


    /**
     * 添加标签
     */
    public void getSaveLableApi(int type, String data) {
        // The token is sent first, then type and the opaque data String.
        addApiSubscribeForJson(ServiceFactory.getPublicService()
                        .SaveLabelApi(MyApplication.getInstance().getToken(), type, data),
                new BaseObserverForJson() {
                    @Override
                    protected void onHandleSuccess(String json) {
                        attachedView.reqSuccess(json);
                    }

                    @Override
                    protected void onHandleError(int code, String msg, String json) {
                        super.onHandleError(code, msg, json);
                        attachedView.reqError();
                    }
                }
        );
    }


    /**
     * 收藏
     */
    public void getCollectionApi(int resource_id, int resource_type, int type) {
        // Here the token is sent last, after resource_id, resource_type and type; LikeApi below
        // takes the same three ints but puts the token first.
        addApiSubscribeForJson(ServiceFactory.getPublicService()
                        .CollectionApi(resource_id, resource_type, type, MyApplication.getInstance().getToken()),
                new BaseObserverForJson() {
                    @Override
                    protected void onHandleSuccess(String json) {
                        attachedView.reqSuccess(json);
                    }

                    @Override
                    protected void onHandleError(int code, String msg, String json) {
                        super.onHandleError(code, msg, json);
                        attachedView.reqError();
                    }
                }
        );
    }

    /**
     * 点赞
     */
    public void getLikeApi(int resource_id, int resource_type, int type) {
        // The token is sent first; since all four arguments after it are ints except the token,
        // reordering resource_id, resource_type and type would still compile.
        addApiSubscribeForJson(ServiceFactory.getPublicService()
                        .LikeApi(MyApplication.getInstance().getToken(), resource_id, resource_type, type),
                new BaseObserverForJson() {
                    @Override
                    protected void onHandleSuccess(String json) {
                        attachedView.reqSuccess(json);
                    }

                    @Override
                    protected void onHandleError(int code, String msg, String json) {
                        super.onHandleError(code, msg, json);
                        attachedView.reqError();
                    }
                }
        );
    }


}
