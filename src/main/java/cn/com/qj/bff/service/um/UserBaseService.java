/*
 * Registration and lookup helpers for user accounts built on the injected user, quality and
 * random-code services. Quality lookups try the given tenant first and retry under the fixed
 * tenant code 00000000 when nothing usable comes back. Availability checks filter the user service
 * by company name, phone or email and report any match as an error. Registration copies a
 * registration bean into a user domain bean, derives a company name and sends it through one of
 * two user-service calls. Verification-code results come back as a flag/message map, and user data
 * can be pushed asynchronously to a Kafka adapter when the tenant's cached bigdata flag is the
 * string true.
 */
package cn.com.qj.bff.service.um;

import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.common.send.SupperFacade;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.um.UmQualityReDomain;
import cn.com.qj.bff.domain.um.UmUserDomainBean;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.domain.um.UmUserRegBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoapplyDomain;
import cn.com.qj.bff.service.rd.RdRandomListService;

import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;
import com.yqbsoft.laser.service.tool.util.BeanUtils;
import com.yqbsoft.laser.service.tool.util.JsonUtil;
import com.yqbsoft.laser.service.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class UserBaseService extends SupperFacade {
    /**
     * Prefix for the log keys written by the methods below.
     */
    private static String CODE = "UserBaseService";
    @Autowired
    private UserService userService;
    @Autowired
    private UmQualityService umQualityService;
    @Autowired
    private RdRandomListService rdRandomListService;

    /**
     * Returns the quality role for a code, or null when neither lookup yields a non-blank role. A
     * tenant result counts as missing when it is null or its quality code is blank, and only then
     * is the fixed-tenant retry made.
     */
    public String getQualityCode(String tenantCode, String qualityCode) {
        UmQualityReDomain umQualityReDomain = umQualityService.getQualityByCode(tenantCode, qualityCode);
        if (umQualityReDomain == null || StringUtils.isBlank(umQualityReDomain.getQualityCode())) {
            umQualityReDomain = umQualityService.getQualityByCode("00000000", qualityCode);
        }
        String qualityRole = null;
        if (null != umQualityReDomain && StringUtils.isNotBlank(umQualityReDomain.getQualityRole())) {
            qualityRole = umQualityReDomain.getQualityRole();
        }
        // A blank role is logged and turned into null, so callers only need to test for null.
        if (StringUtils.isBlank(qualityRole)) {
            logger.error(CODE + ".getQualityCode", "数据为空");
            return null;
        }
        return qualityRole;
    }

    /**
     * Same tenant-then-fixed-tenant lookup as getQualityCode, but it returns the whole domain. A
     * retry result with blank fields is still returned; only null is rejected.
     */
    public UmQualityReDomain getQuality(String tenantCode, String qualityCode) {
        UmQualityReDomain umQualityReDomain = umQualityService.getQualityByCode(tenantCode, qualityCode);
        if (umQualityReDomain == null || StringUtils.isBlank(umQualityReDomain.getQualityCode())) {
            umQualityReDomain = umQualityService.getQualityByCode("00000000", qualityCode);
        }
        if (null == umQualityReDomain) {
            logger.error(CODE + ".getQuality", "数据为空:" + tenantCode + "-" + qualityCode);
            return null;
        }
        return umQualityReDomain;
    }

    /**
     * Turns the random-list check into a result map. A thrown exception gives flag=false and an
     * expired-code message. A returned flag of false gives an input-error message, plus send=true
     * when isSendUser is true. On success the service map is returned unchanged.
     */
    public Map<String, Object> checkExecuteRandomValidity(String businessType, String host, String random, String app_id, String tenantCode, Boolean isSendUser) {
        Map<String, Object> result_code = new HashMap<String, Object>();
        try {
            logger.info("传值为：", "businessType" + businessType + "host:" + host + ",app_id:" + app_id + ",tenantCode:" + tenantCode + ",isSendUser:" + isSendUser);
            result_code = rdRandomListService.executeRandomValidity(businessType, host, random, app_id, tenantCode);
        } catch (Exception e) {
            result_code.put("flag", false);
            result_code.put("message", "验证码已失效，请重新获取");
            logger.error(CODE + ".checkExecuteRandomValidity.e", e);
            return result_code;
        }
        // The service map is read for a Boolean under flag, and that value chooses between the
        // failure and success paths.
        if (!(Boolean) result_code.get("flag")) {
            if (isSendUser) {
                result_code.put("send", true);
            }
            result_code.put("message", "验证码输入错误");
            logger.error(CODE + ".checkExecuteRandomValidity.e", "验证码输入错误");
            return result_code;
        }
        return result_code;
    }

    /**
     * 校验企业名称是否存在
     *
     * @param tenantCode
     * @param userinfoCompname
     */
    public HtmlJsonReBean checkUserinfoCompname(String tenantCode, String userinfoCompname) {
        // Blank input returns an error bean whose message is the text null, before any query is
        // made.
        if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(userinfoCompname)) {
            logger.error(CODE + ".checkUserPhone", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userinfoCompname", userinfoCompname);
        map.put("tenantCode", tenantCode);
        SupQueryResult<UmUserinfoReDomainBean> umUserReDomainBeanList = userService.queryUserinfoPage(map);
        // One or more matching userinfo records means the name is taken. A null or empty list
        // gives an empty success bean.
        if (null != umUserReDomainBeanList.getList() && umUserReDomainBeanList.getList().size() > 0) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户已经注册");
        }
        return new HtmlJsonReBean();
    }

    /**
     * 校验手机号是否存在
     *
     * @param tenantCode
     * @param userPhone
     */
    public HtmlJsonReBean checkUserPhone(String tenantCode, String userPhone) {
        if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(userPhone)) {
            logger.error(CODE + ".checkUserPhone", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userPhone", userPhone);
        map.put("tenantCode", tenantCode);
        // Filters users by phone within the tenant, and any hit marks the phone as already used.
        SupQueryResult<UmUserReDomainBean> umUserReDomainBeanList = userService.queryUserPage(map);
        if (null != umUserReDomainBeanList.getList() && umUserReDomainBeanList.getList().size() > 0) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "手机号已存在");
        }
        return new HtmlJsonReBean();
    }

    /**
     * 校验用邮箱是否存在
     *
     * @param tenantCode
     * @param userEmial
     */
    public HtmlJsonReBean checkUserEmial(String tenantCode, String userEmial) {
        if (StringUtils.isBlank(tenantCode) || StringUtils.isBlank(userEmial)) {
            logger.error(CODE + ".checkUserEmial", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userEmial", userEmial);
        map.put("tenantCode", tenantCode);
        // Same check as checkUserPhone, filtered on userEmial instead.
        SupQueryResult<UmUserReDomainBean> umUserReDomainBeanList = userService.queryUserPage(map);
        if (null != umUserReDomainBeanList.getList() && umUserReDomainBeanList.getList().size() > 0) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "邮箱已存在");
        }
        return new HtmlJsonReBean();
    }

    /**
     * Registration that ends in sendOpenUserinfo.
     */
    public HtmlJsonReBean saveUmuser(UmUserRegBean umUserRegBean) {
        return saveUmusercom(umUserRegBean, false);
    }

    /**
     * Shared registration path; stop=true sends through sendOpenUserinfoForSc instead of
     * sendOpenUserinfo. Missing quality defaults to buy and missing type to 1 before the copy, so
     * the domain bean carries these defaults.
     */
    public HtmlJsonReBean saveUmusercom(UmUserRegBean umUserRegBean, boolean stop) {
        if (null == umUserRegBean || StringUtils.isBlank(umUserRegBean.getTenantCode())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数异常");
        }
        if (StringUtils.isBlank(umUserRegBean.getUserinfoQuality())) {
            umUserRegBean.setUserinfoQuality("buy");
        }
        if (StringUtils.isBlank(umUserRegBean.getUserinfoType())) {
            umUserRegBean.setUserinfoType(1);
        }
        UmUserDomainBean umUserDomainBean = new UmUserDomainBean();
        // A failed property copy is only logged, and registration goes on with whatever fields
        // were set.
        try {
            BeanUtils.copyAllPropertys(umUserDomainBean, umUserRegBean);
        } catch (Exception e) {
            logger.error(CODE + ".saveUmuser.e", e);
        }
        // The company name falls back from real name to user name, then phone, then email. For
        // example, a bean with only a phone uses the phone as its company name.
        String compname = umUserRegBean.getUserRelname();
        if (StringUtils.isBlank(compname)) {
            compname = umUserRegBean.getUserName();
        }
        if (StringUtils.isBlank(compname)) {
            compname = umUserRegBean.getUserName();
        }
        if (StringUtils.isBlank(compname)) {
            compname = umUserRegBean.getUserPhone();
        }
        if (StringUtils.isBlank(compname)) {
            compname = umUserRegBean.getUserEmial();
        }
        umUserDomainBean.setUserinfoCompname(compname);
        umUserDomainBean.setProvinceCode(umUserRegBean.getProvinceCode());
        umUserDomainBean.setCityCode(umUserRegBean.getCityCode());
        umUserDomainBean.setAreaCode(umUserRegBean.getAreaCode());
        umUserDomainBean.setProvinceName(umUserRegBean.getProvinceName());
        umUserDomainBean.setCityName(umUserRegBean.getCityName());
        umUserDomainBean.setAreaName(umUserRegBean.getAreaName());
        // Without auto-check, one apply record copied from the finished domain bean is attached,
        // so it includes the derived company name and the region fields. Copy errors here are
        // ignored.
        if (!umUserRegBean.isAutoCheck()) {
            List<UmUserinfoapplyDomain> umUserinfoapplyDomainList = new ArrayList<UmUserinfoapplyDomain>();
            UmUserinfoapplyDomain umUserinfoapplyDomain = new UmUserinfoapplyDomain();
            umUserinfoapplyDomainList.add(umUserinfoapplyDomain);
            try {
                BeanUtils.copyAllPropertys(umUserinfoapplyDomain, umUserDomainBean);
            } catch (Exception e) {
            }
            umUserDomainBean.setUmUserinfoapplyDomainList(umUserinfoapplyDomainList);
        }
        HtmlJsonReBean htmlJsonReBean;
        if (stop) {
            htmlJsonReBean = userService.sendOpenUserinfoForSc(umUserDomainBean);
        } else {
            htmlJsonReBean = userService.sendOpenUserinfo(umUserDomainBean);
        }
        return htmlJsonReBean;
    }

    public HtmlJsonReBean saveUmuserForSc(UmUserRegBean umUserRegBean) {
        return saveUmusercom(umUserRegBean, true);
    }

    /**
     * 租户开启bigdata标识时，发送用户数据到bigdata中
     * @param umUserDomainBean
     */
    public void sendUserBigData (UmUserDomainBean umUserDomainBean) {
        // A null bean is silently skipped.
        if (null == umUserDomainBean) {
            return;
        }
        // The flag is read from the cached map DdFalgSetting-key under the key
        // tenantCode-bigdata-bigdataflag. Only the exact string true lets the send go ahead.
        String bigdataFlag = SupDisUtil.getMap("DdFalgSetting-key", umUserDomainBean.getTenantCode()+"-bigdata-bigdataflag");
        if (StringUtils.isBlank(bigdataFlag) || !"true".equals(bigdataFlag)) {
            return;
        }
        // The message envelope is built by string concatenation, so message holds the bean's raw
        // JSON object rather than a quoted string.
        String value =  "{\"paasLabel\":\"userInfo\",\"message\":"+JsonUtil.buildNormalBinder().toJson(umUserDomainBean)+"}";
        PostParamMap<String,Object> pmap = new PostParamMap("kafka.adapter.sendProducerInfo");
        pmap.putParam("topic","paas_business");
        pmap.putParam("value",value);
        // Publishes to the paas_business topic through the adapter asynchronously, so this method
        // does not wait for a result.
        htmlIBaseService.sendMesReBeanInAsync(pmap);
    }
}
