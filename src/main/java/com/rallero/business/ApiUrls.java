/*
 * Central list of server endpoints, each made by joining a host field from AppLaunchConfigurer
 * with a fixed path. All values are computed once, when ApiUrls is first initialized, so the host
 * fields must already hold their final values by then. A host that is still null turns into the
 * literal text "null" before the path, for example "null/login/send_sms/sendmessage". Constants
 * are grouped by host: login, service, business, gameplay, H5 pages, and several hosts that each
 * serve one purpose.
 */
package com.rallero.business;

import com.rallero.business.app.config.AppLaunchConfigurer;

public class ApiUrls {
    // --------------------- 基础地址 ---------------------
    public static final String PUBLIC_HOST = AppLaunchConfigurer.publicHost;
    /**
     * These bare hosts are copied without a path. Unlike the joined URLs below, a null host stays
     * null here instead of becoming the text "null".
     */
    public static final String GAME_HOST = AppLaunchConfigurer.gameHost;
    public static final String STAT_HOST = AppLaunchConfigurer.statHost;
    public static final String ASSET_HOST = AppLaunchConfigurer.assetHost;
    public static final String CDN_HOST = AppLaunchConfigurer.cdnHost;

    /**
     * SMS sending, change-bind code checks and message login all use
     * AppLaunchConfigurer.loginHost, so changing that one field moves every endpoint in this
     * group.
     */
    public static final String SEND_SMS_URL = AppLaunchConfigurer.loginHost + "/login/send_sms/sendmessage";
    public static final String SEND_CHANGE_BIND_SMS_URL = AppLaunchConfigurer.loginHost + "/login/send_sms/send_change_bind_message";
    public static final String CHECK_CHANGE_BIND_SMS_URL = AppLaunchConfigurer.loginHost + "/login/account_api/check_change_bind_sms_code";
    public static final String LOGIN_WITH_MESSAGE_URL = AppLaunchConfigurer.loginHost + "/login/main_login/loginwithmessage";
    public static final String LOGIN_WITH_SI_URL = AppLaunchConfigurer.loginHost + "/login/main_login/loginwithsi";
    public static final String BIND_MOBILE_URL = AppLaunchConfigurer.loginHost + "/login/account_api/bind_mobile";
    /**
     * The cooling-off info and cancel endpoints sit next to the login calls but join serviceHost,
     * so changing loginHost does not move them.
     */
    public static final String COOLING_OFF_INFO_URL = AppLaunchConfigurer.serviceHost + "/cooling_off/info";
    public static final String COOLING_OFF_CANCEL_URL = AppLaunchConfigurer.serviceHost + "/cooling_off/calcel";
    /**
     * App-list reporting goes to logHost and config fetching to configHost; each is a separate
     * host field that must be set on its own.
     */
    public static final String APP_LIST_URL = AppLaunchConfigurer.logHost + "/apppubliclogs/applist";
    public static final String GET_CONFIG_URL = AppLaunchConfigurer.configHost + "/config/get_config";

    /**
     * Token, visitor and other-account logins, the login-name existence check, account deletion,
     * binding, unbinding and base-info updates all use loginHost again.
     */
    public static final String LOGIN_WITH_TOKEN_URL = AppLaunchConfigurer.loginHost + "/login/main_login/loginwithtoken";
    public static final String VISITOR_LOGIN_URL = AppLaunchConfigurer.loginHost + "/login/visitor_login/login";
    public static final String LOGINNAME_EXISTS_URL = AppLaunchConfigurer.loginHost + "/login/visitor_login/loginname_usertype_is_exist";
    public static final String LOGIN_OTHER_ACCOUNT_URL = AppLaunchConfigurer.loginHost + "/login/main_login/loginwithotheraccount";
    public static final String DESTROY_ACCOUNT_URL = AppLaunchConfigurer.loginHost + "/login/main_login/destroy_account";
    public static final String BIND_OTHER_URL = AppLaunchConfigurer.loginHost + "/login/account_api/bind_other";
    public static final String UNBIND_OTHER_URL = AppLaunchConfigurer.loginHost + "/login/account_api/unbind_other";
    /**
     * Joins loginHost with "/login/account_api/bind_mobile", exactly as BIND_MOBILE_URL does, so
     * the two constants hold equal strings.
     */
    public static final String BIND_MOBILE_ACCOUNT_URL = AppLaunchConfigurer.loginHost + "/login/account_api/bind_mobile";
    public static final String UPDATE_BASE_INFO_URL = AppLaunchConfigurer.loginHost + "/login/account_api/update_base_info";

    /**
     * Wallet, invite count, order, exchange, receipt, feedback, customer-service and gold-mall
     * endpoints use businessHost.
     */
    public static final String SELECT_BONUS_URL = AppLaunchConfigurer.businessHost + "/wallet/select_bonus";
    public static final String GET_NOW_NUM_URL = AppLaunchConfigurer.businessHost + "/invite/get_now_num";
    /**
     * The only endpoint on inviteHost. GET_NOW_NUM_URL sits under /invite too, but it joins
     * businessHost.
     */
    public static final String RANDOM_HOST_URL = AppLaunchConfigurer.inviteHost + "/invite/randomhost2/jsonrandomhost_s";
    public static final String EXCHANGE_URL = AppLaunchConfigurer.businessHost + "/order/exchange";
    public static final String GOLD_EXCHANGE_URL = AppLaunchConfigurer.businessHost + "/order/gold_exchange";
    public static final String EDIT_GOLD_MALL_INFO_URL = AppLaunchConfigurer.businessHost + "/order/edit_gold_mall_info";
    public static final String EDIT_INFO_URL = AppLaunchConfigurer.businessHost + "/order/edit_info";
    public static final String MY_PAGES_URL = AppLaunchConfigurer.businessHost + "/my_pages/index";
    public static final String CONFIRM_GOLD_MALL_RECEIPT_URL = AppLaunchConfigurer.businessHost + "/order/confirm_gold_mall_receipt";
    public static final String FEEDBACK_ADD_URL = AppLaunchConfigurer.businessHost + "/feedback_complaints/add";
    public static final String FEEDBACK_TYPE_URL = AppLaunchConfigurer.businessHost + "/feedback_complaints/get_type";
    public static final String CUSTOMER_SERVICE_URL = AppLaunchConfigurer.businessHost + "/customer_service/index";
    public static final String GOLD_MALL_URL = AppLaunchConfigurer.businessHost + "/gold_mall/index";
    public static final String GOLD_MALL_EXCHANGE_LIST_URL = AppLaunchConfigurer.businessHost + "/order/gold_mall_exchange_list";

    /**
     * The update check, polling config, socket-state statistics and snake log each use their own
     * host field: updateHost, pollingHost, statisticsHost and gameLogHost.
     */
    public static final String ANDROID_UPDATE_URL = AppLaunchConfigurer.updateHost + "/androidupdate/android";

    public static final String POLLING_CONFIG_URL = AppLaunchConfigurer.pollingHost + "/app-control/polling.config";

    public static final String SOCKET_STATE_URL = AppLaunchConfigurer.statisticsHost + "/appstatistics/socketstate";

    public static final String SNAKE_DOT_URL = AppLaunchConfigurer.gameLogHost + "/gamefunction_logs/snake/dot";

    /**
     * H5 page URLs join h5Host with a static .html file name, for example h5Host +
     * "/cashOut.html".
     */
    public static final String INDEX_PAGE_URL = AppLaunchConfigurer.h5Host + "/index.html";
    public static final String LOGISTICS_INFO_PAGE_URL = AppLaunchConfigurer.h5Host + "/logisticsInfo.html";
    public static final String CASH_OUT_PAGE_URL = AppLaunchConfigurer.h5Host + "/cashOut.html";
    public static final String GIVE_PORK_PAGE_URL = AppLaunchConfigurer.h5Host + "/givePork.html";

    /**
     * SHARE_HOST, PROMO_HOST and SHOP_HOST are bare hosts. The page constants beside them (invite,
     * fill-in-code, problem) still join h5Host.
     */
    public static final String SHARE_HOST = AppLaunchConfigurer.shareHost;
    public static final String INVITE_PAGE_URL = AppLaunchConfigurer.h5Host + "/invite.html";

    public static final String PROMO_HOST = AppLaunchConfigurer.promoHost;
    public static final String FILL_IN_CODE_PAGE_URL = AppLaunchConfigurer.h5Host + "/fillInCode.html";

    public static final String SHOP_HOST = AppLaunchConfigurer.shopHost;
    public static final String PROBLEM_PAGE_URL = AppLaunchConfigurer.h5Host + "/problem.html";

    /**
     * Gameplay group on gameplayHost: user info, game type, balance, signing, robot and rank
     * ("duan") endpoints, followed by settlement, tasks, skins, cultivation and lottery.
     */
    public static final String USER_INFO_URL = AppLaunchConfigurer.gameplayHost + "/user_info/get";
    public static final String USER_GAME_TYPE_URL = AppLaunchConfigurer.gameplayHost + "/user_info/game_type";
    public static final String USER_BALANCE_URL = AppLaunchConfigurer.gameplayHost + "/user_info/balance";
    public static final String DO_SIGN_URL = AppLaunchConfigurer.gameplayHost + "/sign/do_sign";
    public static final String ROBOT_URL = AppLaunchConfigurer.gameplayHost + "/robot/index";
    public static final String TEAM_SETTLE_URL = AppLaunchConfigurer.gameplayHost + "/settle/team_settle";
    /**
     * Several settlement paths come in pairs, a base path and a "double" variant, such as
     * /settle/redpacket_settle and /settle/double_redpacket_settle. Each pair is two independent
     * constants that must be edited together.
     */
    public static final String DUAN_SETTLE_URL = AppLaunchConfigurer.gameplayHost + "/duan/settle";
    public static final String DUAN_INDEX_URL = AppLaunchConfigurer.gameplayHost + "/duan/index";
    public static final String SIGN_INFO_URL = AppLaunchConfigurer.gameplayHost + "/sign/get_info";
    public static final String SIGN_HISTORY_URL = AppLaunchConfigurer.gameplayHost + "/sign/do_sign_history";
    public static final String DOUBLE_SIGN_URL = AppLaunchConfigurer.gameplayHost + "/sign/double_sign";
    public static final String SETTLE_INDEX_URL = AppLaunchConfigurer.gameplayHost + "/settle/index";
    public static final String CONFRONTATION_REWARD_URL = AppLaunchConfigurer.gameplayHost + "/settle/confrontation_reward";
    public static final String CONFRONTATION_DOUBLE_REWARD_URL = AppLaunchConfigurer.gameplayHost + "/settle/confrontation_double_reward";
    public static final String NEW_REWARD_URL = AppLaunchConfigurer.gameplayHost + "/settle/get_new_reward";
    public static final String ENDLESS_SETTLE_URL = AppLaunchConfigurer.gameplayHost + "/settle/endless_mode_settle";
    public static final String DOUBLE_MODEL_SETTLE_URL = AppLaunchConfigurer.gameplayHost + "/settle/double_model_settle";
    public static final String REDPACKET_SETTLE_URL = AppLaunchConfigurer.gameplayHost + "/settle/redpacket_settle";
    public static final String DOUBLE_REDPACKET_SETTLE_URL = AppLaunchConfigurer.gameplayHost + "/settle/double_redpacket_settle";
    public static final String PROP_SETTLE_URL = AppLaunchConfigurer.gameplayHost + "/settle/prop_settle";
    public static final String DOUBLE_PROP_SETTLE_URL = AppLaunchConfigurer.gameplayHost + "/settle/double_prop_settle";
    public static final String DOUBLE_SETTLE_URL = AppLaunchConfigurer.gameplayHost + "/settle/double_settle";
    public static final String IS_MAX_URL = AppLaunchConfigurer.gameplayHost + "/settle/is_max";
    /**
     * The task endpoints split into daily, achievement and new-user lists, each with its own
     * action path: do_task, do_new_user_task and double_task.
     */
    public static final String DAILY_TASK_LIST_URL = AppLaunchConfigurer.gameplayHost + "/task/daily_list";
    public static final String ACHIEVEMENT_LIST_URL = AppLaunchConfigurer.gameplayHost + "/task/achievement_list";
    public static final String DO_TASK_URL = AppLaunchConfigurer.gameplayHost + "/task/do_task";
    public static final String NEW_USER_TASK_LIST_URL = AppLaunchConfigurer.gameplayHost + "/task/new_user_task_list";
    public static final String DO_NEW_USER_TASK_URL = AppLaunchConfigurer.gameplayHost + "/task/do_new_user_task";
    public static final String DOUBLE_TASK_URL = AppLaunchConfigurer.gameplayHost + "/task/double_task";
    public static final String SKIN_LIST_URL = AppLaunchConfigurer.gameplayHost + "/skin/skin_list";
    public static final String SKIN_CHANGE_URL = AppLaunchConfigurer.gameplayHost + "/skin/change";
    public static final String SKIN_BUY_URL = AppLaunchConfigurer.gameplayHost + "/skin/buy";
    public static final String CULTIVATE_LIST_URL = AppLaunchConfigurer.gameplayHost + "/cultivate/cultivate_list";
    public static final String CULTIVATE_UPDATE_URL = AppLaunchConfigurer.gameplayHost + "/cultivate/update_attribute";
    public static final String LOTTERY_INDEX_URL = AppLaunchConfigurer.gameplayHost + "/lottery/index";
    public static final String LOTTERY_TURN_URL = AppLaunchConfigurer.gameplayHost + "/lottery/turn";
    public static final String LOTTERY_FREE_TURN_URL = AppLaunchConfigurer.gameplayHost + "/lottery/free_turn";
    public static final String LOTTERY_ADD_TIMES_URL = AppLaunchConfigurer.gameplayHost + "/lottery/add_times";
    public static final String SUPER_BOX_URL = AppLaunchConfigurer.gameplayHost + "/lottery/super_box";

    /**
     * Anti-indulgence play-time recording, index, status and identity binding use businessHost.
     * REAL_NAME_REWARD_URL, just below them, uses serviceHost.
     */
    public static final String RECORD_PLAY_TIME_URL = AppLaunchConfigurer.businessHost + "/anti_indulgence/record_time";
    public static final String ANTI_INDULGENCE_INDEX_URL = AppLaunchConfigurer.businessHost + "/anti_indulgence/index";
    public static final String ANTI_INDULGENCE_STATUS_URL = AppLaunchConfigurer.businessHost + "/anti_indulgence/status";
    public static final String BIND_IDENTITY_URL = AppLaunchConfigurer.businessHost + "/anti_indulgence/bind_identity";
    public static final String REAL_NAME_REWARD_URL = AppLaunchConfigurer.serviceHost + "/user_info/real_name_reward";

    /**
     * The user-activity query is the only endpoint on userCenterHost. Order creation, the OPPO pay
     * check, gift bag, TikTok user handling, push, upload key and video endpoints use serviceHost.
     */
    public static final String USER_SPHERE_URL = AppLaunchConfigurer.userCenterHost + "/zt_userinfo/query/getUserSphereOfActivity";
    public static final String CREATE_ORDER_URL = AppLaunchConfigurer.serviceHost + "/pay/create_order";
    public static final String OPPO_PAY_CHECK_URL = AppLaunchConfigurer.serviceHost + "/pay/oppo_pay_check";
    public static final String WX_GIFT_BAG_URL = AppLaunchConfigurer.serviceHost + "/user_info/wx_gift_bag";
    public static final String TIKTOK_HANDLE_URL = AppLaunchConfigurer.serviceHost + "/tiktok_user/handle";
    public static final String PUSH_INDEX_URL = AppLaunchConfigurer.serviceHost + "/push/index";
    public static final String COS_TEMP_KEY_URL = AppLaunchConfigurer.serviceHost + "/upload/cos_temporary_key";
    /**
     * Log reporting uses businessHost, although it sits among serviceHost entries.
     */
    public static final String LOG_REPORT_URL = AppLaunchConfigurer.businessHost + "/log/report";
    public static final String VIDEO_VIP_URL = AppLaunchConfigurer.serviceHost + "/video/vip";
    public static final String VIDEO_SHOW_URL = AppLaunchConfigurer.serviceHost + "/video/show";

    /**
     * The kill-audio save endpoint also joins serviceHost.
     */
    public static final String KILL_AUDIO_SAVE_URL = AppLaunchConfigurer.serviceHost + "/kill_audio/save";

}
