/*
 * Runnable that records a tenant's userinfo count for one date into the summary tables. run first
 * makes sure a summary header exists: when no opsumCode is supplied, it saves a new header and
 * takes its code from the response. It then saves a list entry that carries that code and the
 * count returned by queryUserinfoSum. The header step has to come first because the list entry
 * uses the code it yields. Services and inputs all come from the constructor, and start runs the
 * task on a new thread.
 */
package cn.com.qj.bff.thread;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.da.DaOpsumDomain;
import cn.com.qj.bff.domain.da.DaOpsumListDomain;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.service.da.DaOpsumListService;
import cn.com.qj.bff.service.da.DaOpsumService;
import cn.com.qj.bff.service.um.UserService;

import com.yqbsoft.laser.service.suppercore.log.SupperLogUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class saveUserinfoSumThread implements Runnable{
    private final SupperLogUtil logger = new SupperLogUtil(getClass());
    private  DaOpsumService daOpsumService;
    private  DaOpsumListService daOpsumListService;
    private  UserService userService;
    private  String userPcode;
    private  String opsumDimname;
    private  String sumType;
    private  String tenantCode;
    private  String today;
    /**
     * Summary header code. When it is blank, run creates a header and replaces this field with the
     * returned code.
     */
    private  String opsumCode;

    public saveUserinfoSumThread(DaOpsumService daOpsumService,
                                 DaOpsumListService daOpsumListService,
                                 UserService userService,
                                 String userPcode,
                                 String opsumDimname,
                                 String sumType,
                                 String tenantCode,
                                 String today,
                                 String opsumCode
                                 ) {
        this.daOpsumService = daOpsumService;
        this.daOpsumListService = daOpsumListService;
        this.userService = userService;
        this.userPcode = userPcode;
        this.opsumDimname = opsumDimname;
        this.sumType = sumType;
        this.tenantCode = tenantCode;
        this.today = today;
        this.opsumCode = opsumCode;
    }

    @Override
    public void run() {
        logger.error("-----开始初始化大屏------");
        // The second and third dimensions are fixed to all on both the header and the list entry,
        // so only the first dimension carries userPcode and opsumDimname.
        String all = "all";
        if (StringUtils.isBlank(opsumCode)) {
            DaOpsumDomain daOpsumBean = new DaOpsumDomain();
            daOpsumBean.setOpsumDimcode(userPcode);
            daOpsumBean.setOpsumDimname(opsumDimname);
            daOpsumBean.setOpsumDimcode1(all);
            daOpsumBean.setOpsumDimname1(all);
            daOpsumBean.setOpsumDimcode2(all);
            daOpsumBean.setOpsumDimname2(all);
            daOpsumBean.setOpsumType(sumType);
            daOpsumBean.setOpsumName("实时数据");
            daOpsumBean.setTenantCode(tenantCode);
            daOpsumBean.setOpsumDate(today);
            logger.error("-----保存daOpsumBean------", JsonUtil.buildNormalBinder().toJson(daOpsumBean));
            HtmlJsonReBean htmlJsonReBean = daOpsumService.saveOpsum(daOpsumBean);
            // If the save fails or returns no data, opsumCode stays blank and the list entry below
            // is saved with it as is.
            if (htmlJsonReBean.isSuccess() && null != htmlJsonReBean.getDataObj()) {
                opsumCode = (String) htmlJsonReBean.getDataObj();
            }
        }
        DaOpsumListDomain daOpsumListDomain = new DaOpsumListDomain();
        daOpsumListDomain.setOpsetType("UmUserinfoSum");
        daOpsumListDomain.setOpsetName("UmUserinfoSum");
        daOpsumListDomain.setOpsumCode(opsumCode);
        daOpsumListDomain.setOpsumDimcode(userPcode);
        daOpsumListDomain.setOpsumDimname(opsumDimname);
        daOpsumListDomain.setOpsumDimcode1(all);
        daOpsumListDomain.setOpsumDimname1(all);
        daOpsumListDomain.setOpsumDimcode2(all);
        daOpsumListDomain.setOpsumDimname2(all);
        daOpsumListDomain.setOpsumDate(today);
        // The stored number is the userinfo record count for the tenant, converted to BigDecimal.
        daOpsumListDomain.setOpsumListNum(queryUserinfoSum(tenantCode));
        daOpsumListDomain.setTenantCode(tenantCode);
        logger.error("-----daOpsumListDomain------", JsonUtil.buildNormalBinder().toJson(daOpsumListDomain));
        daOpsumListService.saveOpsumList(daOpsumListDomain);
    }

    /**
     * 初始化用户数
     *
     * @param tenantCode
     * @return 用户总数
     */
    private BigDecimal queryUserinfoSum(String tenantCode) {
        // Asks for a single row because only the page tool's record count is used.
        // userinfoPhoneNot=true is passed to the user service as a filter, and a null result gives
        // zero.
        Map<String, Object> paramUser = new HashMap<>();
        paramUser.put("userinfoPhoneNot", "true");
        paramUser.put("tenantCode", tenantCode);
        paramUser.put("startRow", 0);
        paramUser.put("rows", 1);
        SupQueryResult<UmUserinfoReDomainBean> userinfoPage = userService.queryUserinfoPage(paramUser);
        if (null != userinfoPage) {
            return new BigDecimal(userinfoPage.getPageTools().getRecordCount());
        }
        return BigDecimal.ZERO;
    }

    /**
     * Each call starts a new thread on this same instance, so those threads share its fields,
     * including the opsumCode that run sets.
     */
    public void start() {
        new Thread(this).start();
    }


}
