/*
 * Sends one-shot requests whose answers come back to a single ISimpleView as raw JSON. Each public
 * method builds a request from a ServiceFactory service (other, mine, game, news or login) and
 * hands it to the inherited addApiSubscribeForJson together with a BaseObserverForJson. On success
 * the observer calls attachedView.reqSuccess(json). On failure it runs the base error handling
 * first and then calls attachedView.reqError(). Every method reports through the same
 * reqSuccess/reqError pair, so a view that starts several of these requests has to tell the
 * answers apart itself.
 */
package com.lannovia.milai.presenter;

import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseObserverForJson;
import com.lannovia.milai.base.BasePresenter;
import com.lannovia.milai.model.service.ServiceFactory;
import com.lannovia.milai.view.ISimpleView;

/**
 * 包含简单请求的网络请求Presenter
 */
public class SimplePresenter extends BasePresenter<ISimpleView> {

    /**
     * Attaching here comes before any request can be sent, so every observer below reports to the
     * view passed to this constructor.
     */
    public SimplePresenter(ISimpleView attachedView) {
        attachView(attachedView);
    }

    /**
     * 获取验证码
     *
     * @param mobile 手机号
     * @param type   类型
     */
    public void getCode(String mobile, int type) {
        // Only mobile and type go to the server: no token is read, unlike most methods below that
        // take it from MyApplication.
        addApiSubscribeForJson(
                ServiceFactory.getOtherService().getCode(mobile, type),
                new BaseObserverForJson() {
                    @Override
                    protected void onHandleSuccess(String json) {
                        attachedView.reqSuccess(json);
                    }

                    @Override
                    protected void onHandleError(int code, String msg, String json) {
                        // The base handling runs before the view is told; reqError() carries
                        // neither code nor msg, so the view only learns that the request failed.
                        super.onHandleError(code, msg, json);
                        attachedView.reqError();
                    }
                }
        );
    }

    /**
     * 完善宝宝信息
     *
     * @param access_token 令牌
     * @param gender       性别
     * @param birthday     出生日期
     */
    public void setBabyInfo(String access_token, int gender, String birthday) {
        // The caller supplies access_token here instead of it being read from MyApplication when
        // the request is built; addTag does the same.
        addApiSubscribeForJson(
                ServiceFactory.getOtherService().setBabyInfo(access_token, gender, birthday),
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
     * 添加标签
     *
     * @param access_token 令牌
     */
    public void addTag(String access_token, String data) {
        // data is forwarded as an opaque String; its format is settled between the caller and the
        // service, not checked here.
        addApiSubscribeForJson(
                ServiceFactory.getOtherService().addTag(access_token, data),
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
     * 编辑个人信息
     */
    public void savePersonalData(String imgurl, String nickname, int relationship) {
        // The token is read from MyApplication when this argument list is evaluated, so the
        // request carries whatever token is stored at the moment of the call.
        addApiSubscribeForJson(ServiceFactory.getMineService()
                        .savePersonalData(MyApplication.getInstance().getToken(), imgurl, nickname, relationship),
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
     * 编辑宝宝信息
     */
    public void saveBabyInfo(int baby_id, String imgurl, String nickname, int gender, String birthday,
                             int height, int weight, String kindergarten) {
        // The arguments follow the token in the same order as this method's parameters; height and
        // weight are both ints, so swapping them here or in the service would compile and send
        // each value in the other's place.
        addApiSubscribeForJson(ServiceFactory.getMineService()
                        .saveBabyInfo(MyApplication.getInstance().getToken(), baby_id, imgurl, nickname, gender, birthday, height, weight, kindergarten),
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
     * 意见反馈
     */
    public void getFeedBackApi(String content, String imgurl) {
        // content and imgurl are forwarded with the stored token; imgurl is a single String, so
        // any joining of several images is left to the caller.
        addApiSubscribeForJson(ServiceFactory.getMineService()
                        .feedBackApi(MyApplication.getInstance().getToken(), content, imgurl),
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
     * 关于我们
     */
    public void aboutUsApi() {
        // Takes no arguments and sends no token.
        addApiSubscribeForJson(ServiceFactory.getMineService()
                        .aboutUsApi(),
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
     * 领取奖励
     */
    public void obtainCoin(int reward_task) {
        // reward_task is forwarded unchanged with the stored token through the other-service
        // interface.
        addApiSubscribeForJson(ServiceFactory.getOtherService()
                        .obtainCoin(MyApplication.getInstance().getToken(), reward_task),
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
     * 不再提醒
     */
    public void notRemind(int status) {
        // This call goes through the game service; status is forwarded as given.
        addApiSubscribeForJson(ServiceFactory.getGameService()
                        .notRemind(MyApplication.getInstance().getToken(), status),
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
     * 更换手机号第一步的下一步
     */
    public void oldPhoneApi(String mobile, String code, String key) {
        // Takes the same mobile, code and key arguments as replacePhoneApi, but here a failure
        // with any error code reaches the view through reqError().
        addApiSubscribeForJson(ServiceFactory.getMineService()
                        .oldPhoneApi(MyApplication.getInstance().getToken(), mobile, code, key),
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
     * 更换手机号第二步的下一步
     */
    public void replacePhoneApi(String mobile, String code, String key) {
        // Unlike every other method in this class, the error path here reports only some failures
        // to the view.
        addApiSubscribeForJson(ServiceFactory.getMineService()
                        .replacePhoneApi(MyApplication.getInstance().getToken(), mobile, code, key),
                new BaseObserverForJson() {
                    @Override
                    protected void onHandleSuccess(String json) {
                        attachedView.reqSuccess(json);
                    }

                    @Override
                    protected void onHandleError(int code, String msg, String json) {
                        super.onHandleError(code, msg, json);
                        // Only code 422 calls reqError(). Example: code 422 runs the base handling
                        // and then reqError(); code 500 runs only the base handling, and the view
                        // gets neither reqSuccess nor reqError for that request.
                        if (code == 422) {
                            attachedView.reqError();
                        }
                    }
                }
        );
    }


    /**
     * 删除订单
     */
    public void deleteOrder(String order_no) {
        // Goes through the mine service, whereas deleteNews below uses the news service; both
        // identify their target by a String id.
        addApiSubscribeForJson(ServiceFactory.getMineService()
                        .deleteOrder(MyApplication.getInstance().getToken(), order_no),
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
     * 删除文章
     */
    public void deleteNews(String news_id) {
        addApiSubscribeForJson(ServiceFactory.getNewsService()
                        .deleteNews(MyApplication.getInstance().getToken(), news_id),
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
     * 取消订单
     */
    public void cancelOrder(String order_no) {
        // Has the same shape as deleteOrder, and the view sees the same reqSuccess/reqError pair,
        // so it must know which of the two it started.
        addApiSubscribeForJson(ServiceFactory.getMineService()
                        .cancelOrder(MyApplication.getInstance().getToken(), order_no),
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
     * 查看协议
     */
    public void agreementApi(int type) {
        // This call uses the login service and sends no token; type is the only input.
        addApiSubscribeForJson(ServiceFactory.getLoginService()
                        .agreementApi(type),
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
