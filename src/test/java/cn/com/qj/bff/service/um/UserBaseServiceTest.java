/*
 * Calls UserBaseService and saveUserinfoSumThread directly on beans of the Spring context, then
 * checks their answers, the rows ServiceBusStub records under names such as userinfo, kafka, opsum
 * and opsumList, and flags set through SupDisUtil. Users are built by registration and saved by
 * the service under test, and userinfo finds the stored row for a saved user's code.
 */
package cn.com.qj.bff.service.um;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.um.UmUserDomainBean;
import cn.com.qj.bff.domain.um.UmUserRegBean;
import cn.com.qj.bff.service.da.DaOpsumListService;
import cn.com.qj.bff.service.da.DaOpsumService;
import cn.com.qj.bff.thread.saveUserinfoSumThread;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import stub.ServiceBusStub;

/** The user helpers and the big-screen thread, run as the rest of the program runs them: beans of its own context. */
@SpringBootTest
class UserBaseServiceTest {
    /**
     * Tenant of every call; registration sets it on each new user.
     */
    static final String TENANT = "00000001";
    @Autowired
    UserBaseService userBaseService;
    @Autowired
    UserService userService;
    @Autowired
    DaOpsumService daOpsumService;
    @Autowired
    DaOpsumListService daOpsumListService;
    @Autowired
    ServiceBusStub serviceBusStub;

    @Test
    void qualityFallsBackToTheCommonTenant() {
        // The quality found for buy belongs to tenant 00000000 rather than TENANT, while sell is
        // found in neither and gives null from both methods.
        assertEquals("buyer", userBaseService.getQualityCode(TENANT, "buy"));
        assertEquals("00000000", userBaseService.getQuality(TENANT, "buy").getTenantCode());
        assertNull(userBaseService.getQualityCode(TENANT, "sell"));
        assertNull(userBaseService.getQuality(TENANT, "sell"));
    }

    @Test
    void verificationCodeIsUsedOnce() {
        // A wrong code with the last argument true answers the message and send set to true.
        Map<String, Object> wrong = userBaseService.checkExecuteRandomValidity("register", "localhost", "000000", "bff", TENANT, true);
        assertEquals("验证码输入错误", wrong.get("message"));
        assertEquals(true, wrong.get("send"));
        // The right code passes once.
        assertEquals(true, userBaseService.checkExecuteRandomValidity("register", "localhost", "246810", "bff", TENANT, false).get("flag"));
        // Reused, the same code gives flag false, and with the last argument false no send key is
        // added.
        Map<String, Object> again = userBaseService.checkExecuteRandomValidity("register", "localhost", "246810", "bff", TENANT, false);
        assertEquals(false, again.get("flag"));
        assertFalse(again.containsKey("send"));
    }

    @Test
    void takenNamesPhonesAndEmailsAreRefused() {
        assertEquals("用户已经注册", userBaseService.checkUserinfoCompname(TENANT, "青聚科技有限公司").getMsg());
        assertEquals("手机号已存在", userBaseService.checkUserPhone(TENANT, "13800000001").getMsg());
        assertEquals("邮箱已存在", userBaseService.checkUserEmial(TENANT, "admin@qj.example").getMsg());
        assertTrue(userBaseService.checkUserinfoCompname(TENANT, "无名公司").isSuccess());
        assertTrue(userBaseService.checkUserPhone(TENANT, "13600000009").isSuccess());
        assertTrue(userBaseService.checkUserEmial(TENANT, "free@qj.example").isSuccess());
        // A blank phone answers msg as the text null, not as a null value.
        assertEquals("null", userBaseService.checkUserPhone(TENANT, " ").getMsg());
    }

    @Test
    void registeredUserIsOpenedPendingUntilChecked() {
        // With autoCheck false the userinfo stays at dataState 0 and an apply row with its code is
        // recorded.
        HtmlJsonReBean pending = userBaseService.saveUmuser(registration("13600000001", false));
        // Saving registers the phone at once, so the phone check now refuses it.
        assertEquals("手机号已存在", userBaseService.checkUserPhone(TENANT, "13600000001").getMsg());
        assertEquals(0, userinfo(pending).get("dataState"));
        assertTrue(serviceBusStub.table("userinfoapply").stream().anyMatch(apply -> pending.getDataObj().equals(apply.get("userinfoCode"))));
        // With autoCheck true the userinfo opens directly at dataState 1.
        assertEquals(1, userinfo(userBaseService.saveUmuser(registration("13600000002", true))).get("dataState"));
        // A registration with nothing set is refused with the parameter-error message.
        assertEquals("参数异常", userBaseService.saveUmuser(new UmUserRegBean()).getMsg());
    }

    @Test
    void userRegisteredForScIsLeftStopped() {
        // Even with autoCheck true, the Sc variant leaves the user at dataState 0, read back by
        // phone and tenant.
        userBaseService.saveUmuserForSc(registration("13600000003", true));
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userPhone", "13600000003");
        map.put("tenantCode", TENANT);
        assertEquals(0, userService.queryUserPage(map).getList().get(0).getDataState());
    }

    @Test
    void userReachesBigdataOnlyWhenTheTenantAsks() {
        // The user is only built, not saved, before it is sent.
        UmUserDomainBean user = registration("13600000004", true);
        List<Map<String, Object>> sent = serviceBusStub.table("kafka");
        int before = sent.size();
        userBaseService.sendUserBigData(user);
        // Without the tenant's bigdataflag, no kafka row is recorded.
        assertEquals(before, sent.size());
        SupDisUtil.setMapVer("DdFalgSetting-key", TENANT + "-bigdata-bigdataflag", "true");
        userBaseService.sendUserBigData(user);
        // Cleared before the assertions, so a failing assertion cannot leave the flag set for
        // other tests.
        SupDisUtil.setMapVer("DdFalgSetting-key", TENANT + "-bigdata-bigdataflag", null);
        assertEquals(before + 1, sent.size());
        // The one new row is addressed to topic paas_business, and its value holds the user's
        // phone.
        assertEquals("paas_business", sent.get(before).get("topic"));
        assertTrue(sent.get(before).get("value").toString().contains("13600000004"));
    }

    @Test
    void bigScreenCountsTheTenantsUserinfos() {
        List<Map<String, Object>> sums = serviceBusStub.table("opsum");
        List<Map<String, Object>> rows = serviceBusStub.table("opsumList");
        int opsums = sums.size();
        // run is called directly, so the work finishes on the test thread before the checks; a
        // null last argument makes it save a new sum first.
        new saveUserinfoSumThread(daOpsumService, daOpsumListService, userService, "all", "全部", "UmUserinfoSum", TENANT, "2026-12-10", null).run();
        assertEquals(opsums + 1, sums.size());
        Map<String, Object> row = rows.get(rows.size() - 1);
        // The count row is linked to the new sum by opsumCode, and its number equals the count of
        // TENANT's userinfo rows.
        assertEquals(sums.get(opsums).get("opsumCode"), row.get("opsumCode"));
        assertEquals(serviceBusStub.table("userinfo").stream().filter(userinfo -> TENANT.equals(userinfo.get("tenantCode"))).count(),
                Long.parseLong(row.get("opsumListNum").toString()));
        // Given an opsumCode, no new sum is saved and the row uses that code.
        new saveUserinfoSumThread(daOpsumService, daOpsumListService, userService, "all", "全部", "UmUserinfoSum", TENANT, "2026-12-10", "OPS-GIVEN").run();
        assertEquals(opsums + 1, sums.size());
        assertEquals("OPS-GIVEN", rows.get(rows.size() - 1).get("opsumCode"));
    }

    /**
     * Built only; saveUmuser or saveUmuserForSc stores it.
     */
    private static UmUserRegBean registration(String phone, boolean autoCheck) {
        UmUserRegBean umUserRegBean = new UmUserRegBean();
        umUserRegBean.setTenantCode(TENANT);
        umUserRegBean.setUserName("user" + phone);
        umUserRegBean.setUserPhone(phone);
        umUserRegBean.setAutoCheck(autoCheck);
        return umUserRegBean;
    }

    private Map<String, Object> userinfo(HtmlJsonReBean opened) {
        // Finds the stored userinfo whose code the save answered in dataObj; orElseThrow fails the
        // test if there is none.
        return serviceBusStub.table("userinfo").stream().filter(userinfo -> opened.getDataObj().equals(userinfo.get("userinfoCode"))).findFirst().orElseThrow();
    }
}
