package com.example.Assistant.http;

/**
 * 拼接请求接口地址
 */
public class AppUrlUtils {
    /** 后台请求链接*/
    public static final String URL = "http://server.example/";
    /** 后台请求登录入口链接*/
    public static final String LOGIN = URL+"/lwbuilding/login";
    /** 注册审核编码*/
    public static final String REGISTER_CHECK_CODE = URL+"/lwbuilding/l/checkCaptcha";
    /**验证注册详细信息是否有误--注册审核*/
    public static final String REGISTER_CHECK_REGISTER = URL+"/lwbuilding/l/checkAccout";
    /**获取审核编码--注册审核*/
    public static final String REGISTER_GET_CODE = URL+"/lwbuilding/l/getCaptcha";
    /**提交注册信息*/
    public static final String REGISTER_PUT = URL+"/lwbuilding/l/webRegister";
    /**验证注册详细信息是否有误--忘记密码*/
    public static final String REGISTER_CHECK_FORGET_PASSWORD = URL+"/lwbuilding/l/checkCaptchaForget";
    /**获取审核编码--忘记密码*/
    public static final String REGISTER_GET_CODE_FORGET_PASSWORD = URL+"/lwbuilding/l/getCaptchaForget";
    /**设置新密码--忘记密码*/
    public static final String REGISTER_CHECK_FORGET_PASSWORD_REVISE = URL+"/lwbuilding/l/forgetPassword";
    /**获取验证码--忘记密码*/
    public static final String REGISTER_CHECK_FORGET_PASSWORD_GET_CODE = URL+"/lwbuilding/l/getCaptchaForget";
    /**考勤统计模块接口*/
    /**获取项目考勤规则*/
    public static final String GET_ATTENDANCE_RULE = URL+"/lwbuilding/l/attendanceMobile/inquireRule";
    /**获取所有项目*/
    public static final String GET_ALL_OFFICE = URL+"/lwbuilding/l/office/getAllofficeListJson";
    /**设置全局中用户选择的项目id*/
    public static final String SET_OFFICE_ID = URL+"/lwbuilding/l/office/setGlobalChooseOfficeId";
    /**设置全局中用户选择的项目id*/
    public static final String SET_GLOBAL_CHOOSE_OFFICE_ID = URL+"/lwbuilding/l/office/setGlobalChooseOfficeId";
    /**获取部门*/
    public static final String GET_ALL_DEPARTMENT = URL+"/lwbuilding/l/attendanceMobile/getTeam";
    /**获取项目全局考勤图片*/
    public static final String GET_ATTENDANCE_IMG = URL+"/lwbuilding/l/attendanceMobile/getImage";
    /**获取设备新信息个数接口*/
    public static final String GET_DEV_INFO = URL+"lwbuilding_record/l/device/getDeviceNewNum";
    /**获取项目考勤统计信息接口*/
    public static final String GET_TEAM_ATTENDANCE = URL+"/lwbuilding/l/attendanceMobile/getTeamAttendance";
    /**获取项目月度考勤统计信息接口*/
    public static final String GET_ATTENDANCE_DAY_OF_MOUTH = URL+"/lwbuilding/l/attendanceMobile/getAttendance";
    /**获取项目考勤排名信息接口*/
    public static final String GET_ATTENDANCE_RANKING = URL+"/lwbuilding/l/attendanceMobile/getRanking";
    /**设置项目考勤规则*/
    public static final String SAVE_ATTENDANCE_RULE = URL+"/lwbuilding/l/attendanceMobile/saveRule";
    /**获取APP中我的考勤信息*/
    public static final String GET_APP_MY_ATTENDANCE = URL+"/lwbuilding/l/attendanceMobile/getMyAttendance";

    /**公告模块*/
    /**获取列表项*/
    public static final String GET_ANNOUNCEMENT_LIST = URL+"/lwbuilding/l/notify/applist";
    /**获取详情*/
    public static final String GET_ANNOUNCEMENT_DETAIL = URL+"/lwbuilding/l/notify/notifydetails";
    /**新增公告*/
    public static final String ADD_ANNOUNCEMENT = URL+"/lwbuilding/l/notify/appsave";
    /**获取新消息*/
    public static final String GET_NEW_MESSAGE = URL+"/lwbuilding/l/notify/getLatestNotify";
    /**获取历史消息*/
    public static final String GET_NITICE_HISTORY = URL+"/lwbuilding/l/notify/getHistoryNotify";
    /**获取类型接口*/
    public static final String GET_SAFE_TYPE = URL+"lwbuilding_record/l/secure/typeList";
    /**获取所有人信息*/
    public static final String GET_USER_OF_OBJECT = URL+"/lwbuilding/l/notify/getUserList";
    /**建筑工人辨别身份证信息*/
    public static final String ID_CARD_DISCRIMINATE = URL+"lwbuilding_record/l/builder/getIdCardInformation";

    /**建筑工人录入信息 编辑黑名单*/
    /**上传工人信息*/
    public static final String UP_ID_CARD_INFO = URL+"lwbuilding_record/l/builder/uploadPerson";
    /**添加协议书*/
    public static final String LABOUR_SERVICE_UP_AGREEMENT = URL+"lwbuilding_record/l/file/uploadImage";
    /**工人信息保存*/
    public static final String LABOUR_SERVICE_SAVE_CLASS_INFO = URL+"lwbuilding_record/l/api/saveBuilderInfo";
    /**保存身份证信息*/
    public static final String LABOUR_SERVICE_SAVE_CARD_INFO = URL+"lwbuilding_record/l/api/saveIDCardInfo";

    /**员工绑定银行卡*/
    public static final String UP_LABOUR_SERVICE_UP_BANK_CARD =URL+"lwbuilding_record/l/api/saveBackInfo";
    /**银行卡识别*/
    public static final String LABOUR_SERVICE_UP_BANK_CARD =URL+"lwbuilding_record/l/api/backCardIdentify";

    /**三级安全教育*/
    /**三级教育分页查询*/
    public static final String LABOUR_SERVICE_GET_THREE_EDU =URL+"lwbuilding_record/l/security3Edu/getList";
    /**三级教育新增*/
    public static final String LABOUR_SERVICE_ADD_THREE_EDU =URL+"lwbuilding_record/l/security3Edu/TrainingAdd";
    /**三级教育获取详细信息*/
    public static final String LABOUR_SERVICE_GET_THREE_EDU_DETAIL =URL+"lwbuilding_record/l/security3Edu/get";

    /**获取班组*/
    public static final String LABOUR_SERVICE_GET_PERSON_CLASS =URL+"lwbuilding_record/l/team/appTeamPerson";
    /**保存修改工人状态*/
    public static final String LABOUR_PERSON_UPLOAD_STATUS =URL+"lwbuilding_record/l/api/uploadReportST";
    /**补充上传工人照片信息*/
    public static final String LABOUR_UPLOAD_PERSON_PHOTO_AGAIN =URL+"lwbuilding_record/l/builder/additionalBuilderInfo";
    /**工人灵活备案二维码下载密码获取*/
    public static final String LABOUR_SERVICE_GET_PERSON_TWO_PINTER =URL+"lwbuilding_record/l/builder/getQRCode";
    /**工人灵活备案下载*/
    public static final String LABOUR_SERVICE_DOWNLOAD_PERSON_TWO_PINTER =URL+"lwbuilding_record/l/api3/fileDownload";
    /**分析统计首页*/
    public static final String LABOUR_SERVICE_ANALYSIS =URL+"lwbuilding_record/l/api3/getRecordHome";
    /**劳务分析（日）*/
    public static final String LABOUR_ANALYSE_INFO =URL+"lwbuilding_record/l/api3/queryDay";
    /**劳务分析（周）*/
    public static final String LABOUR_ANALYSE_WEEK_INFO =URL+"lwbuilding_record/l/api3/queryWeeksDays";
    /**劳务分析（月）*/
    public static final String LABOUR_ANALYSE_MONTH_INFO =URL+"lwbuilding_record/l/api3/queryMonth";
    /**获取班组人员*/
    public static final String LABOUR_SERVICE_GET_PERSON_LIST =URL+"lwbuilding_record/l/api/queryBuilderList";
    /**人员离场*/
    public static final String LABOUR_STOP_PERSON =URL+"lwbuilding_record/l/api/stopList";
    /**删除离场人员*/
    public static final String LABOUR_STOP_PERSON_DELETE =URL+"lwbuilding_record/l/builder/deleteForApp";
    /**人员首页*/
    public static final String LABOUR_SERVICE_GET_LABOUR_MAIN =URL+"lwbuilding_record/l/api3/homePage";
    /**文件上传*/
    public static final String LABOUR_SERVICE_GET_PERON =URL+"lwbuilding_record/l/file/upload";
    /**获取工人信息详情*/
    public static final String LABOUR_SERVICE_GET_PERSON_INFO =URL+"lwbuilding_record/l/api/queryUserInfo";
    /**工人信息上报更改状态*/
    public static final String LABOUR_SERVICE_UPLOAD_STATUS =URL+"lwbuilding_record/l/api/getReportSt";
    /**获取黑名单编辑详细信息*/
    public static final String LABOUR_SERVICE_BLCAKLIST =URL+"lwbuilding_record/l/api/getblackList";
    /**不良行为编辑获取黑名单中的证件照*/
    public static final String LABOUR_SERVICE_BLCAKLIST_PHOTO =URL+"lwbuilding_record/l/api/downImg";
    /**一键下载人员信息压缩包*/
    public static final String LABOUR_SERVICE_ANALYSIS_DO_DOWN =URL+"lwbuilding_record/l/builder/uploadByApp";
    /**获取班组人员一键下载列表*/
    public static final String LABOUR_SERVICE_ANALYSIS_NOT_DOWN =URL+"lwbuilding_record/l/builder/getOrgNoDownList";
    /**保存黑名单*/
    public static final String LABOUR_SERVICE_SAVE_BLACK =URL+"lwbuilding_record/l/api/saveBlackList";
    /**不良行为历史记录*/
    public static final String LABOUR_SERVICE_NOT_GOOD_HISTORY =URL+"lwbuilding_record/l/api/getApiBlackList";
    /**取消黑名单*/
    public static final String LABOUR_SERVICE_REMOVE_BLACK =URL+"lwbuilding_record/l/api/removeBlackList";
    /**获取项目劳务用工信息*/
    public static final String LABOUR_SERVICE_GET_PROJECT_INFO =URL+"lwbuilding_record/l/projectInfo/appForm";
    /**保存项目劳务用工信息*/
    public static final String LABOUR_SERVICE_SAVE_PROJECT_INFO =URL+"lwbuilding_record/l/projectInfo/appSave";
    /**建筑业务人员考勤查看*/
    public static final String LABOUR_SERVICE_GET_PERSON_ATTENDANCE =URL+"lwbuilding_record/l/api/list";
    /**获取建筑业务人员考勤记录点开后-相片*/
    public static final String LABOUR_SERVICE_GET_PERSON_ATTENDANCE_BY_ID =URL+"lwbuilding_record/l/api3/getAttendanceRecordHistoryList";

    /**渣土车*/
    /**渣土车是否已记录*/
    public static final String SLAG_TRUCK_CHECK=URL+"lwbuilding_video/l/slagcarApi/isRecord";
    /**修改渣土车司机联系电话*/
    public static final String SLAG_TRUCK_TODAY_CHANGE_INFO =URL+"lwbuilding_video/l/slagcarApi/modifyPhone";
    /**渣土车历史记录*/
    public static final String SLAG_TRUCK_TODAY_HISTORY =URL+"lwbuilding_video/l/slagcarApi/history";
    /**渣土车今日情况*/
    public static final String SLAG_TRUCK_TODAY =URL+"lwbuilding_video/l/slagcarApi/newData";
    /**获取渣土车图片*/
    public static final String SLAG_TRUCK_TODAY_GET_IMG =URL+"lwbuilding_video/l/slagcarApi/showPic";

    /**质量模块*/
    /**获取责任单位列表*/
    public static final String QUALITY_OFFICE_LIST =URL+"/lwbuilding_record/l/q/secure/secInfo/addInfo";
    /**获取责任单位列表(筛选)*/
    public static final String QUALITY_ALL_FILTER_LIST =URL+"/lwbuilding_record/l/q/secure/secInfo/infoFilter";
    /**质量检查查询历史列表*/
    public static final String QUALITY_ALL_LIST =URL+"/lwbuilding_record/l/q/secure/secInfo/infoList";
    /**质量检查历史具体内容*/
    public static final String QUALITY_DETAILS =URL+"/lwbuilding_record/l/q/secure/secInfo/infoForm";
    /**质量检查结果下达*/
    public static final String QUALITY_SAVE =URL+"/lwbuilding_record/l/q/secure/secInfo/uploadFile";
    /**加载图片*/
    public static final String QUALITY_LOAD_IMAGE =URL+"/lwbuilding_record/l/secure/secInfo/showPic";
    /**下拉列表*/
    public static final String QUALITY_CONTACT_LIST =URL+"/lwbuilding_record/l/secure/secInfo/getCheckSendUserList";
    /**整改回复*/
    public static final String QUALITY_REC_ADD =URL+"/lwbuilding_record/l/q/secure/secRects/rectsSave";
    /**整改回复具体列表*/
    public static final String QUALITY_REC_LIST =URL+"/lwbuilding_record/l/q/secure/secRect/rectList";
    /**获取整改信息*/
    public static final String QUALITY_RECT_COUNT =URL+"/lwbuilding_record/l/q/secure/secRect/rectCount";
    /**复查处理*/
    public static final String QUALITY_REV_ADD =URL+"/lwbuilding_record/l/q/secure/secReview/uploadFile";
    /**质量评估节点新增或修改*/
    public static final String QUALITY_NATURE_ADD =URL+"/lwbuilding_record/l/q/secure/secTree/modifyOrSave";
    /**质量评估节点删除*/
    public static final String QUALITY_NATURE_DEL =URL+"/lwbuilding_record/l/q/secure/secTree/del";
    /**质量评估节点树形集合信息*/
    public static final String QUALITY_NATURE_LIST =URL+"/lwbuilding_record/l/q/secure/secTree/treeList";

    /**安全模块*/
    /**获取责任单位列表*/
    public static final String SECURE_OFFICE_LIST =URL+"/lwbuilding_record/l/secure/secInfo/addInfo";
    /**获取责任单位列表(筛选)*/
    public static final String SECURE_ALL_FILTER_LIST =URL+"/lwbuilding_record/l/secure/secInfo/infoFilter";
    /**安全检查查询历史列表*/
    public static final String SECURE_ALL_LIST =URL+"/lwbuilding_record/l/secure/secInfo/infoList";
    /**安全检查历史具体内容*/
    public static final String SECURE_DETAILS =URL+"/lwbuilding_record/l/secure/secInfo/infoForm";
    /**安全检查结果下达*/
    public static final String SECURE_SAVE =URL+"/lwbuilding_record/l/secure/secInfo/uploadFile";
    /**安全评估节点新增或修改*/
    public static final String SECURE_NATURE_ADD =URL+"/lwbuilding_record/l/secure/secTree/modifyOrSave";
    /**安全评估节点删除*/
    public static final String SECURE_NATURE_DEL =URL+"/lwbuilding_record/l/secure/secTree/del";
    /**安全评估节点树形集合信息*/
    public static final String SECURE_NATURE_LIST =URL+"/lwbuilding_record/l/secure/secTree/treeList";
    /**整改回复*/
    public static final String SECURE_REC_ADD =URL+"/lwbuilding_record/l/secure/secRects/rectsSave";
    /**整改回复具体列表*/
    public static final String SECURE_REC_LIST =URL+"/lwbuilding_record/l/secure/secRect/rectList";
    /**获取整改信息*/
    public static final String SECURE_RECT_COUNT =URL+"/lwbuilding_record/l/secure/secRect/rectCount";
    /**复查处理*/
    public static final String SECURE_REV_ADD =URL+"/lwbuilding_record/l/secure/secReview/uploadFile";

    /**危大工程模块接口******/

    /**获取危大工程列表*/
    public static final String DANGEROUS_LIST = URL+"lwbuilding_record/l/dangerApi/getDangerList";
    /**获取危大工程列表详情*/
    public static final String DANGEROUS_LIST_DETAIL = URL+"lwbuilding_record/l/dangerApi/getDetails";
    /**获取危大工程列表详情匹配相册*/
    public static final String DANGEROUS_LIST_DETAIL_PHOTO_DOWNLOAD = URL+"lwbuilding_record/l/dangerApi/getPhoto";
    /**删除表单中的危险源*/
    public static final String DANGEROUS_DELETE_DANGEROUS_RESOURCE = URL+"lwbuilding_record/l/danger/removeDanger";
    /**危大工程表单信息*/
    public static final String DANGEROUS_GET_SHEET_INFO = URL+"lwbuilding_record/l/dangerApi/checkingRect";
    /**提交巡检的表单信息***/
    public static final String DANGEROUS_GET_SHEET_INFO_ADD = URL+"lwbuilding_record/l/secure/saveAppDanInfo";
    /**图片下载***/
    public static final String DANGEROUS_GET_SHEET_INFO_DOWNLOAD_PHOTO = URL+"lwbuilding_record/l/dangerApi/getPhoto";
    /**获取危大工程类型列表***/
    public static final String DANGEROUS_TYPE_LIST= URL+"lwbuilding_record/l/dangerApi/getKindList";
    /**获取巡查类型详情***/
    public static final String DANGEROUS_TYPE_LIST_DETAIL= URL+"lwbuilding_record/l/danger/getAppChecks";
    /**添加巡查的危险源***/
    public static final String DANGEROUS_TYPE_LIST_DETAIL_ADD_CHECK= URL+"lwbuilding_record/l/dangerApi/addCon";

    /**删除巡查的危险源***/
    public static final String DANGEROUS_TYPE_LIST_DETAIL_DELETE_CHECK_CONTENT= URL+"lwbuilding_record/l/dangerApi/removeCon";

    /**添加危险源条件***/
    public static final String DANGEROUS_TYPE_LIST_DETAIL_ADD_CHECK_CONTENT= URL+"lwbuilding_record/l/dangerApi/saveContent";
    /**获取危险源历史***/
    public static final String DANGEROUS_CHECK_LOG_LIST= URL+"lwbuilding_record/l/dangerApi/getList";
    /**获取每日统计***/
    public static final String DANGEROUS_ANALYSE_DAY_INFO= URL+"lwbuilding_record/l/dangerApi/getDayCount";
    /**获取危险源具体点击详情***/
    public static final String DANGEROUS_CHECK_LOGS_CHECK_DETAIL = URL+"lwbuilding_record/l/dangerApi/getIosCheckDetail";

    /**获取危大历史时间详情***/
    public static final String DANGEROUS_CHECK_LOG_LIST_DETAIL = URL+"lwbuilding_record/l/dangerApi/getCheckDetail";
    /**获取危大历史时间详情详细图片***/
    public static final String DANGEROUS_CHECK_LOG_LIST_DETAIL_PHOTO = URL+"lwbuilding_record/l/dangerApi/getCheckPhoto";
    /**获取危大工单***/
    public static final String DANGEROUS_ADD_CHECK_LOGS = URL+"lwbuilding_record/l/dangerApi/addChecking";

    /**获取巡查点参数***/
    public static final String DANGEROUS_ADD_CHECK_LOGS_CHECK_LIST = URL+"lwbuilding_record/l/dangerApi/getPidContent";
    /**提交巡查点参数***/
    public static final String DANGEROUS_ADD_CHECK_LOGS_CHECK = URL+"lwbuilding_record/l/dangerApi/saveDangerCheck";
    /**危大工程分析统计****/
    /**获取历史记录月数据***/
    public static final String DANGEROUS_ANALYSE_MONTH_CHECK_LOGS = URL+"lwbuilding_record/l/dangerApi/getMonthRecord";
    /**获取历史记录周数据***/
    public static final String DANGEROUS_ANALYSE_WEEK_CHECK_LOGS = URL+"lwbuilding_record/l/dangerApi/getWeekRecord";
    /**获取历史每月统计分析**/
    public static final String DANGEROUS_ANALYSE_MONTH_INFO = URL+"lwbuilding_record/l/dangerApi/getMonthCount";
    /**获取历史每周统计分析**/
    public static final String DANGEROUS_ANALYSE_WEEK_INFO = URL+"lwbuilding_record/l/dangerApi/getWeekCount";
    /**获取每月汇总***/
    public static final String DANGEROUS_ANALYSE_MONTH_SPREAD = URL+"lwbuilding_record/l/dangerApi/getMonthAnalyze";
    /**获取每周汇总**/
    public static final String DANGEROUS_ANALYSE_WEEK_SPREAD = URL+"lwbuilding_record/l/dangerApi/getWeekAnalyze";
    /**获取每日汇总***/
    public static final String DANGEROUS_ANALYSE_DAY_SPREAD = URL+"lwbuilding_record/l/dangerApi/getDayAnalyze";
    /**获取危大巡检上次时间***/
    public static final String DANGEROUS_TYPE_UPDATE_TIME= URL+"lwbuilding_record/l/dangerApi/updateTime";


    /**获取所有项目***/
    public static final String ALL_OFFICE_LIST = "http://server.example//lwbuilding/l/office/getAllofficeListJson";
    /**新增班组***/
    public static final String SAVE_CLASS_AND_JOB = "http://server.example/lwbuilding_record/l/team/appsave";
    /**查看班组信息***/
    public static final String GET_TEAM_LIST = URL+"lwbuilding_record/l/team/applist";
    /**删除班组***/
    public static final String DELETE_CLASS_JOB = URL+"lwbuilding_record/l/team/appdelete";
    /**获取班组人数***/
    public static final String DELETE_CLASS_JOB_AND_PERSON_NUMBER = URL+"lwbuilding_record/l/team/appTeamCount";
    /**搜索通讯录***/
    public static final String FIND_MAIL_FINO_SEARCH = URL+"lwbuilding_record/l/api2/getAddressList";
    /**获取备案数据***/
    public static final String GET_RECORD_DATA = URL+"lwbuilding_record/l/api4/getRecordData";
    /**获取分析数据***/
    public static final String GET_ANALYSIS_DATA = URL+"lwbuilding_record/l/api4/getAnalysisData";
    /**导出文件***/
    public static final String OUT_EXCEL_PERSON = URL+"/lwbuilding_record/l/api4/outExcelPerson";
    /**导出文件***/
    public static final String OUT_EXCEL_PERSON_NEW = "http://server.example/builder/outExcelPersonByApp";
    /**导出文件***/
    public static final String OUT_EXCEL_ATTENDANCE = URL+"lwbuilding_record/l/api4/outExcelAttendance";

    /**获取工种列表***/
    public static final String GET_JOB_TYPE = URL+"lwbuilding_record/l/work/getWorkList";

    /**获取所有部门以及人员***/
    public static final String GET_ADDRESS_LIST = URL+"lwbuilding_record/l/api2/getAddressList";
    /**获取所有部门***/
    public static final String GET_DEPARTMENT_LIST = URL+"lwbuilding_record/l/api2/getDeparmentGroub";

    /**主页分析统计信息拿去***/
    public static final String MAIN_ANALYSE = URL+"/lwbuilding_record/l/analysisMobile/analysis";
    /**获取所有工作类型***/
    public static final String GET_WORK_TYPE_LIST = URL+"lwbuilding_record/l/work/getJobNameList";
    /**人脸系统查询人脸***/
    public static final String LABOUR_FACE_SEARCH = URL+"lwbuilding_record/l/toolBuilder/searchFace";
    /**合作银行获取接口***/
    public static final String LABOUR_GET_BANK_INFO = URL+"lwbuilding_record/l/api/getBackInfo";
    /**获取项目状态接口***/
    public static final String LABOUR_GET_PROJECT_STATUS = URL+"lwbuilding_record/l/api/getProjectInfo";
    /**更改班组名接口***/
    public static final String LABOUR_CHANGE_TEAM_NAME = URL+"lwbuilding_record/l/team/changeTeamName";
    /**生成excel表格接口***/
    public static final String LABOUR_EXCEL_PERSON = URL+"lwbuilding_record/l/builder/outExcelPerson";
    /**首页统计接口***/
    public static final String GET_RECORD_ANALYSIS_NEW = URL + "/lwbuilding_record/l/toolBuilder/lwryHomePage";
    /**获取职位列表***/
    public static final String JOB_LIST = URL + "lwbuilding_record/l/toolBuilder/joblist";

    /** 电子门禁列表获取接口***/
    public static final String GET_ELECTRONIC_ACCESS_CONTROL_LIST = URL+"lwbuilding_raise/l/Sdoor/getSdoorList";
    /**电子门禁状态修改接口***/
    public static final String SAVE_ELECTRONIC_ACCESS_CONTROL_STATUS = URL+"lwbuilding_raise/l/Sdoor/sdoorControl";

    /**技术资料列表接口***/
    public static final String YP_GET_TTEDH_LIST = URL + "lwbuilding/mobile/technical/getTtedhList";
    /**预览接口***/
    public static final String YP_PREVIEW_TECH = URL + "lwbuilding/mobile/technical/preview";
    /**下载接口***/
    public static final String YP_DOWNLOAD_FILE = URL + "lwbuilding/mobile/technical/downloadfile";

    /**广播***/
    public static final String BROADCAST_LIST = URL + "/lwbuilding_video/l/mobileBroadcast/getList";

    /**======================建筑工人相册首页===========================*/
    /**=======================考勤数据=================================*/
    /**
     * 考勤相册匹配信息
     */
    public static final String SSP_UPLOAD_IMAGE = URL + "/lwbuilding_record/l/takepic/upload";
    /**
     * 考勤首页数据拿去
     */
    public static final String SSP_TAKEPIC_LIST = URL + "/lwbuilding_record/l/takepic/getList";
    /**
     * 考勤相册首页获取相册图片
     */
    public static final String SSP_GET_IMGAE = URL + "/lwbuilding_record/l/takepic/getImg";



    /**
     * 公告广播客户端
     */
    /**
     * 广播服务器的IP地址  广播设备的user name  广播设备的password  广播端口固定
     */
    public static final String BROADCAST_IP = "203.0.113.10";
    /**
     * Used together with BROADCAST_PASSWORD as the login pair for the device at BROADCAST_IP. Both
     * are String constants that get compiled into whichever class reads them, so any code that
     * connects to the broadcast server must be rebuilt when either one changes.
     */
    public static final String BROADCAST_USER_NAME = "admin";
    /**
     * Read alongside BROADCAST_USER_NAME when logging in to the broadcast device. As a constant
     * expression, its text is placed into each class that refers to it at compile time as well as
     * into this one, so editing it here does not reach callers that are not recompiled.
     */
    public static final String BROADCAST_PASSWORD = "YOUR_BROADCAST_PASSWORD";
    /**
     * Port number kept as an int rather than a String, paired with BROADCAST_IP to form the
     * broadcast endpoint. 6800 lies inside the 0 to 65535 range that a port number allows, and any
     * replacement value must stay inside that range too.
     */
    public static final int BROADCAST_PROT = 6800;
    /**=======================电梯安全==================================*/
    /**1获取电梯实时详情*/
    public static final String LIFT_LIST = URL+"lwbuilding_elevator/l/mobileElevator/realTimeDetail";
    /**2获取电梯警报历史*/
    public static final String LIFT_POLICE_HISTORY_URL = URL+"lwbuilding_elevator/l/mobileElevator/alarmHistory";
    /**3获取电梯警报详情*/
    public static final String LIFT_POLICE_URL = URL+"lwbuilding_elevator/l/mobileElevator/alarm";
    /**获取电梯历史记录*/
    public static final String ELEVATOR_HISTORY_URL = URL+"lwbuilding_elevator/l/mobileElevator/history";
    /**获取电梯列表*/
    public static final String LIFT_ELEVATOR_ADMIN_URL = URL+"lwbuilding_elevator/l/mobileElevator/getList";
    /**=======================塔吊雷达==================================*/
    /**查询所有当前项目下塔吊的列表数据*/
    public static final String TOWER_LIST = URL + "lwbuilding_cranet/l/mobileTower/getList";
    /**查看当前塔吊实时数据*/
    public static final String TOWER_MOMENT_DATA = URL + "lwbuilding_cranet/l/mobileTower/detail";
    /**获取当前项目塔吊告警信息*/
    public static final String TOWER_GIVE_AN_ALARM_LIST = URL + "lwbuilding_cranet/l/mobileTower/alarm";
    /**获取少量塔吊告警信息列表*/
    public static final String TOWER_GIVE_AN_ALARM = URL + "lwbuilding_cranet/l/mobileTower/alarmHistory";
    /**获取单个塔吊历史告警列表*/
    public static final String TOWER_GIVE_AN_ALARM_LIST_DETAIL= URL + "lwbuilding_cranet/l/mobileTower/history";

    /**=======================升降机==================================*/
    /**获取升降机IMEI*/
    public static final String RAISE_GET_IMEI = URL + "lwbuilding_raise/l/raise/api/getImei";
    /**2获取当前升降机信息*/
    public static final String RAISE_LIST = URL + "lwbuilding_raise/l/raise/api/list";
    /**获取喷淋暂停的项目列表*/
    public static final String RAISE_OFFICE_LIST = URL + "lwbuilding_raise/l/raiseSpecial/officeList";
    /**4新增喷淋暂停功能*/
    public static final String RAISE_STOP = URL + "lwbuilding_raise/l/raiseSpecial/save";
    /**2获取当前升降机详情*/
    public static final String RAISE_DETAIL = URL + "lwbuilding_raise/l/raise/api/raiseOne";
    /**3获取升降机历史*/
    public static final String RAISE_DETAIL_HISTORY = URL + "lwbuilding_raise/l/raise/api/listHistoryRaise";
    /**升降机分析数据*/
    public static final String RAISE_ANALYSE_MOMENT = URL + "lwbuilding_raise/l/raise/api/getAnalyseData";
    /**4获取升降机数据分析*/
    public static final String RAISE_ANALYSE_MOMENT_STATUS = URL + "lwbuilding_raise/l/raise/api/getAnalyseState";
    /**升降机超限分析状态*/
    public static final String RAISE_ANALYSE_OVER_STATUS = URL + "lwbuilding_raise/l/raise/api/getAnalyseOverState";
    /**5升降机喷淋推送，喷淋状态切换*/
    public static final String RAISE_ANALYSE_CHANGE_STATUS = URL + "lwbuilding_raise/l/raise/api/updateSprayState";
    /**升降机超限信息处理保存*/
    public static final String RAISE_UPDATE = URL + "lwbuilding_raise/exter/raiseExter/saveDeal";

    /**升降机超限记录列表*/
    public static final String RAISE_OVER_LIST = URL + "lwbuilding_raise/l/raise/api/listOverRaise";
    /**升降机超限记录更新*/
    public static final String RAISE_OVER_LIST_UPDATE = URL + "lwbuilding_raise/l/raise/api/findRaiseHistoryDataOver";
    /**升降机超限记录状态*/
    public static final String RAISE_OVER_MOMENT = URL + "lwbuilding_raise/l/raise/api/getAnalyseOverState";
    /**升降机喷淋暂停历史列表*/
    public static final String RAISE_STOP_HISTORY = URL + "lwbuilding_raise/l/raiseSpecial/historyList";
    /**升降机喷淋暂停历史列表图片下载*/
    public static final String RAISE_STOP_HISTORY_PICTURE = URL + "lwbuilding_raise/exter/raiseExter/showImage";
    /**1首页获取广告接口*/
    public static final String GET_HOMEPAGE_AD_INFO = "http://server.example/lwbuilding/l/ad/adInfo/getHomePageAdInfo";
    /**2首页获取广告大图片接口*/
    public static final String GET_HOMEPAGE_AD_IMAGE = "http://server.example/lwbuilding/l/ad/adInfo/getImage";
    /**首页获取广告附件下载接口*/
    public static final String AD_INFO_FILE_DOWNLOAD = "http://server.example//lwbuilding/l/ad/adInfo/appdownload";

    /**获取广告列表接口*/
    public static final String AD_LIST = "http://server.example//lwbuilding/l/ad/adInfo/getAdInfo";
    /**获取有视频的项目列表接口*/
    public static final String HAVE_VIDEO_LIST = "http://server.example/lwbuilding_video/l/mobileVideo/getOfficeList";
    /**获取视频列表接口*/
    public static final String VIDEO_LIST_ALL = "http://server.example/lwbuilding_video/l/mobileVideo/getList";

    /**获取视频回放地址接口*/
    public static final String GET_VIDEO_PLAYBACK = "http://server.example/lwbuilding_video/l/mobileVideo/getPlaybackURLs";
    /**视频播放接口*/
    public static final String VIDEO_DETAIL = "http://server.example/lwbuilding_video/l/mobileVideo/getEhomeRestUrl";
    /**视频云台控制接口*/
    public static final String VIDEO_DETAIL_INPUT = "http://server.example/lwbuilding_video/l/mobileVideo/DevicePTZInfoHKEhomeAZ";
    /**视频云台控制接口*/
    public static final String VIDEO_PTZ_INFO = "http://server.example/lwbuilding_video/l/mobileVideo/DevicePTZInfo";
    /**视频图片接口*/
    public static final String VIDEO_IMAGE = "http://server.example/lwbuilding_video/l/mobileVideo/getImage";

    /**感染预警相关接口**/
    /**感染预警管家首页*/
    public static final String OUTBREAK_ASSISTANT_HOME = "http://server.example/lwbuilding_video/l/condition/getHome";
    /**感染预警管家按日状态*/
    public static final String OUTBREAK_ASSISTANT_TIME_LIST = "http://server.example/lwbuilding_video/l/condition/getStatusByday";
    /**感染预警管家异常企业*/
    public static final String OUTBREAK_ASSISTANT_TIME_LIST_EXCEPTION = "http://server.example/lwbuilding_video/l/condition/getExInfo";
    /**感染预警管家正常企业*/
    public static final String OUTBREAK_ASSISTANT_TIME_LIST_NORMAL = "http://server.example/lwbuilding_video/l/condition/getNormalInfoByDay";
    /**感染预警管家总数*/
    public static final String OUTBREAK_ASSISTANT_TIME_LIST_ALL = "http://server.example/lwbuilding_video/l/condition/getAllInfo";
    /**感染预警管家个人*/
    public static final String OUTBREAK_ASSISTANT_PERSON_INFO = "http://server.example/lwbuilding_video/l/condition/getBaseInfo";
    /**感染预警搜索*/
    public static final String OUTBREAK_ASSISTANT_SEARCH = "http://server.example/lwbuilding_video/l/condition/getAllInfoByDay";


}
