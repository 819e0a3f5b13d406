/*
 * Stand-in for the service bus and the platform's back-end services behind it (user, transfer, account,
 * organisation, settings, verification code, statistics, Kafka adapter), which can't be had here.
 * Tables of rows kept in memory, seeded from stub-seed.json; each API code does its work on them.
 */
package stub;

import cn.com.qj.bff.common.send.HtmlIBaseService;
import cn.com.qj.bff.common.send.PostParamMap;
import cn.com.qj.bff.core.bean.HtmlJsonReBean;
import cn.com.qj.bff.domain.da.DaOpsumDomain;
import cn.com.qj.bff.domain.da.DaOpsumListDomain;
import cn.com.qj.bff.domain.dd.DdFalgSettingReDomain;
import cn.com.qj.bff.domain.org.OrgEmployeeReDomain;
import cn.com.qj.bff.domain.ta.TaTransferaListReDomain;
import cn.com.qj.bff.domain.ta.TaTransferaReDomain;
import cn.com.qj.bff.domain.um.UmQualityReDomain;
import cn.com.qj.bff.domain.um.UmUserReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoReDomainBean;
import cn.com.qj.bff.domain.um.UmUserinfoapplyDomain;
import cn.com.qj.bff.domain.vd.VdFaccountInfo;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yqbsoft.laser.service.suppercore.log.SupperLogUtil;
import com.yqbsoft.laser.service.suppercore.transformer.PageTools;
import com.yqbsoft.laser.service.suppercore.transformer.SupQueryResult;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class ServiceBusStub implements HtmlIBaseService {
    private static final Map<String, Class<?>> TABLE_CLASSES = Map.ofEntries(
            Map.entry("transfera", TaTransferaReDomain.class), Map.entry("transferaList", TaTransferaListReDomain.class),
            Map.entry("user", UmUserReDomainBean.class), Map.entry("userinfo", UmUserinfoReDomainBean.class),
            Map.entry("userinfoapply", UmUserinfoapplyDomain.class), Map.entry("quality", UmQualityReDomain.class),
            Map.entry("employee", OrgEmployeeReDomain.class), Map.entry("faccount", VdFaccountInfo.class),
            Map.entry("falgSetting", DdFalgSettingReDomain.class), Map.entry("opsum", DaOpsumDomain.class),
            Map.entry("opsumList", DaOpsumListDomain.class));
    private final SupperLogUtil logger = new SupperLogUtil(getClass());
    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS, true);
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
    private int sequence = 1000;

    /** Seeds the tables: each seed row keeps its own keys (a user's paywd) beside its table's fields. */
    @SuppressWarnings("unchecked")
    public ServiceBusStub() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/stub-seed.json")) {
            Map<String, List<Map<String, Object>>> seed = mapper.readValue(in, Map.class);
            seed.forEach((table, rows) -> rows.forEach(row -> insert(table, row).putAll(row)));
        }
    }

    /** The rows of a table, in the order they were stored. */
    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<Map<String, Object>>());
    }

    @Override
    public synchronized HtmlJsonReBean sendMesReBean(PostParamMap<String, Object> postParamMap) {
        return (HtmlJsonReBean) call(postParamMap);
    }

    @Override
    public synchronized void sendMesReBeanInAsync(PostParamMap<String, Object> postParamMap) {
        call(postParamMap);
    }

    @Override
    public synchronized <T> T sendMesReObject(PostParamMap<String, Object> postParamMap, Class<T> clazz) {
        return mapper.convertValue(call(postParamMap), clazz);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> sendMesReList(PostParamMap<String, Object> postParamMap, Class<T> clazz) {
        return ((List<Object>) call(postParamMap)).stream().map(row -> mapper.convertValue(row, clazz)).collect(Collectors.toList());
    }

    /** The page startRow, rows of the query's matches; recordCount counts them all. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> SupQueryResult<T> sendMesSupQuery(PostParamMap<String, Object> postParamMap, Class<T> clazz) {
        List<T> all = sendMesReList(postParamMap, clazz);
        Map<String, Object> query = (Map<String, Object>) postParamMap.get("map");
        int start = Math.min(all.size(), number(query.get("startRow"), 0));
        PageTools pageTools = new PageTools();
        pageTools.setRecordCount(all.size());
        SupQueryResult<T> result = new SupQueryResult<T>();
        result.setList(all.subList(start, Math.min(all.size(), start + number(query.get("rows"), all.size()))));
        result.setPageTools(pageTools);
        return result;
    }

    @SuppressWarnings("unchecked")
    private Object call(PostParamMap<String, Object> p) {
        Map<String, Object> query = (Map<String, Object>) p.get("map");
        switch (p.getApiCode()) {
        case "ta.transfera.saveTransfera":
            return saveTransfera(toMap(p.get("taTransferaDomain")), false);
        case "ta.transfera.saveTransferaOne":
            return saveTransfera(toMap(p.get("taTransferaDomain")), true);
        case "ta.transfera.updateTransfera":
            return updateTransfera(toMap(p.get("taTransferaDomain")));
        case "ta.transfera.updateTransferaState":
            return changeState(first("transfera", pick(p, "transferaId")), p);
        case "ta.transfera.updateTransferaStateByCode":
            return changeState(first("transfera", pick(p, "tenantCode", "transferaCode")), p);
        case "ta.transfera.deleteTransferaByCode":
            return deleteTransfera(first("transfera", pick(p, "tenantCode", "transferaCode")));
        case "ta.transfera.sendTransferaMsg":
            for (Map<String, Object> detail : details(p)) {
                Map<String, Object> message = pick(detail, "transferaCode", "transferaListUcode", "transferaListUname", "transferaListMoney");
                table("message").add(message);
                logger.info("stub.ta.transfera.sendTransferaMsg", message);
            }
            return new HtmlJsonReBean();
        case "ta.transfera.getTransfera":
            Map<String, Object> transfera = first("transfera", pick(p, "transferaId"));
            if (null != transfera) {
                transfera = new HashMap<String, Object>(transfera);
                transfera.put("taTransferaListDomainList", details(transfera));
            }
            return transfera;
        case "ta.transfera.getTransferaByCode":
            return first("transfera", pick(p, "tenantCode", "transferaCode"));
        case "ta.transfera.queryTransferaPage":
            return query("transfera", query);
        case "ta.transfera.queryTransferaListPage":
            return query("transferaList", query);
        case "um.user.queryCheckPaywd":
            Map<String, Object> user = first("user", pick(p, "userCode", "tenantCode"));
            Map<String, Object> check = new HashMap<String, Object>();
            check.put("flag", null != user && null != p.get("paywd") && p.get("paywd").equals(user.get("paywd")));
            if (!(Boolean) check.get("flag")) {
                check.put("message", "支付密码错误");
            }
            return check;
        case "um.user.getUserinfoByCode":
            return first("userinfo", pick(p, "userinfoCode", "tenantCode"));
        case "um.user.queryUserPage":
            return query("user", query);
        case "um.user.queryUserinfoPage":
            return query("userinfo", query);
        case "um.user.sendOpenUserinfo":
            return openUserinfo(toMap(p.get("umUserDomainBean")), 1);
        case "um.user.sendOpenUserinfoForSc":
            return openUserinfo(toMap(p.get("umUserDomainBean")), 0);
        case "um.quality.getQualityByCode":
            return first("quality", pick(p, "tenantCode", "qualityCode"));
        case "org.employee.queryEmployeePage":
            return query("employee", query);
        case "vd.faccount.queryOuterFaccount":
            return query("faccount", pick(p, "userinfoCode", "faccountType", "tenantCode"));
        case "dd.falgSetting.saveFalgSetting":
            insert("falgSetting", p.get("ddFalgSettingDomain")).put("flagSettingId", ++sequence);
            return new HtmlJsonReBean(sequence);
        case "dd.falgSetting.updateFalgSetting":
            Map<String, Object> setting = toMap(p.get("ddFalgSettingDomain"));
            Map<String, Object> stored = null == setting.get("flagSettingId") ? null : first("falgSetting", pick(setting, "flagSettingId"));
            if (null == stored) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "设置不存在");
            }
            stored.putAll(setting);
            return new HtmlJsonReBean();
        case "dd.falgSetting.queryFalgSettingPage":
            return query("falgSetting", query);
        case "rd.randomList.executeRandomValidity":
            Map<String, Object> random = null == p.get("random") ? null : first("random", pick(p, "businessType", "host", "random", "tenantCode"));
            table("random").remove(random);
            Map<String, Object> validity = new HashMap<String, Object>();
            validity.put("flag", null != random);
            return validity;
        case "da.opsum.saveOpsum":
            String opsumCode = "OPS" + ++sequence;
            insert("opsum", p.get("daOpsumDomain")).put("opsumCode", opsumCode);
            return new HtmlJsonReBean(opsumCode);
        case "da.opsumList.saveOpsumList":
            insert("opsumList", p.get("daOpsumListDomain"));
            return new HtmlJsonReBean();
        case "kafka.adapter.sendProducerInfo":
            table("kafka").add(pick(p, "topic", "value"));
            logger.info("stub.kafka.adapter.sendProducerInfo", p.get("topic") + ": " + p.get("value"));
            return new HtmlJsonReBean();
        default:
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未知接口:" + p.getApiCode());
        }
    }

    /** Stores the transfer at dataState 0, one row a recipient; execute: at once to dataState 3, nothing kept when refused. */
    private HtmlJsonReBean saveTransfera(Map<String, Object> domain, boolean execute) {
        List<?> details = (List<?>) domain.remove("taTransferaListDomainList");
        Map<String, Object> transfera = insert("transfera", domain);
        transfera.put("transferaId", ++sequence);
        transfera.put("transferaCode", "TA" + sequence);
        transfera.put("dataState", 0);
        saveDetails(transfera, details);
        if (execute) {
            Map<String, Object> state = new HashMap<String, Object>();
            state.put("dataState", 3);
            state.put("oldDataState", 0);
            HtmlJsonReBean executed = changeState(transfera, state);
            if (!executed.isSuccess()) {
                deleteTransfera(transfera);
                return executed;
            }
        }
        return new HtmlJsonReBean(transfera.get("transferaCode"));
    }

    /** The recipient rows of the transfer named by tenantCode and transferaCode. */
    private List<Map<String, Object>> details(Map<String, Object> transfera) {
        return query("transferaList", pick(transfera, "tenantCode", "transferaCode"));
    }

    private void saveDetails(Map<String, Object> transfera, List<?> details) {
        for (Object detail : null == details ? List.of() : details) {
            insert("transferaList", detail).putAll(pick(transfera, "transferaCode", "userinfoCode", "transferaType", "tenantCode"));
        }
    }

    /** Replaces the given fields and the recipients of the transfer named by transferaCode. */
    private HtmlJsonReBean updateTransfera(Map<String, Object> domain) {
        Map<String, Object> transfera = null == domain.get("transferaCode") ? null : first("transfera", pick(domain, "tenantCode", "transferaCode"));
        if (null == transfera) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "转账不存在");
        }
        List<?> details = (List<?>) domain.remove("taTransferaListDomainList");
        domain.values().removeIf(Objects::isNull);
        transfera.putAll(domain);
        table("transferaList").removeAll(details(transfera));
        saveDetails(transfera, details);
        return new HtmlJsonReBean(transfera.get("transferaCode"));
    }

    private HtmlJsonReBean deleteTransfera(Map<String, Object> transfera) {
        if (null == transfera) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "转账不存在");
        }
        table("transferaList").removeAll(details(transfera));
        table("transfera").remove(transfera);
        return new HtmlJsonReBean();
    }

    /** Moves the transfer from oldDataState to dataState, keeping the map's entries; reaching 3 executes it. */
    @SuppressWarnings("unchecked")
    private HtmlJsonReBean changeState(Map<String, Object> transfera, Map<String, Object> p) {
        if (null == transfera) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "转账不存在");
        }
        if (!String.valueOf(transfera.get("dataState")).equals(String.valueOf(p.get("oldDataState")))) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "转账状态已变更");
        }
        if ("3".equals(String.valueOf(p.get("dataState")))) {
            String refused = execute(transfera);
            if (null != refused) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, refused);
            }
        }
        transfera.put("dataState", p.get("dataState"));
        if (null != p.get("map")) {
            ((Map<String, Object>) p.get("map")).forEach((key, value) -> {
                if (null != value) {
                    transfera.put(key, value);
                }
            });
        }
        return new HtmlJsonReBean();
    }

    /** Each recipient's money leaves the payer's account for the recipient's; null when done, else why nothing moved. */
    private String execute(Map<String, Object> transfera) {
        List<Map<String, Object>> details = details(transfera);
        Map<String, Object> from = null == transfera.get("faccountId") ? first("faccount", pick(transfera, "userinfoCode", "tenantCode"))
                : first("faccount", Map.of("faccountOuterNo", transfera.get("faccountId")));
        List<Map<String, Object>> to = new ArrayList<Map<String, Object>>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> detail : details) {
            to.add(null == detail.get("transferaListUno") ? null : first("faccount", Map.of("faccountOuterNo", detail.get("transferaListUno"))));
            total = total.add(number(detail.get("transferaListMoney")));
        }
        if (null == from || to.contains(null)) {
            return "账户不存在";
        }
        if (number(from.get("faccountAmount")).compareTo(total) < 0) {
            return "余额不足";
        }
        for (int i = 0; i < details.size(); i++) {
            BigDecimal money = number(details.get(i).get("transferaListMoney"));
            from.put("faccountAmount", number(from.get("faccountAmount")).subtract(money));
            to.get(i).put("faccountAmount", number(to.get(i).get("faccountAmount")).add(money));
        }
        return null;
    }

    /** Opens the userinfo (pending, dataState 0, while it has apply rows), its user at userState, and its apply rows. */
    private HtmlJsonReBean openUserinfo(Map<String, Object> domain, int userState) {
        List<?> applies = (List<?>) domain.remove("umUserinfoapplyDomainList");
        String userinfoCode = domain.get("userinfoType") + String.valueOf(++sequence);
        Map<String, Object> userinfo = insert("userinfo", domain);
        userinfo.put("userinfoCode", userinfoCode);
        userinfo.put("userinfoPhone", domain.get("userPhone"));
        userinfo.put("dataState", null == applies || applies.isEmpty() ? 1 : 0);
        Map<String, Object> user = insert("user", domain);
        user.put("userCode", "U" + sequence);
        user.put("userPcode", userinfoCode);
        user.put("dataState", userState);
        for (Object apply : null == applies ? List.of() : applies) {
            insert("userinfoapply", apply).put("userinfoCode", userinfoCode);
        }
        return new HtmlJsonReBean(userinfoCode);
    }

    /** Stores a row of the table: the fields of its class, from source. */
    private Map<String, Object> insert(String table, Object source) {
        Class<?> clazz = TABLE_CLASSES.get(table);
        Map<String, Object> row = toMap(null == clazz ? source : mapper.convertValue(source, clazz));
        table(table).add(row);
        return row;
    }

    /** The rows of which every non-null entry of query, whose key is a field of the row, equals the row's value as text. */
    private List<Map<String, Object>> query(String table, Map<String, Object> query) {
        return table(table).stream().filter(row -> query.entrySet().stream()
                .allMatch(e -> null == e.getValue() || !row.containsKey(e.getKey()) || String.valueOf(e.getValue()).equals(String.valueOf(row.get(e.getKey())))))
                .collect(Collectors.toList());
    }

    private Map<String, Object> first(String table, Map<String, Object> query) {
        List<Map<String, Object>> rows = query(table, query);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static Map<String, Object> pick(Map<String, Object> source, String... keys) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (String key : keys) {
            map.put(key, source.get(key));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> toMap(Object source) {
        return mapper.convertValue(source, HashMap.class);
    }

    private static BigDecimal number(Object value) {
        return null == value ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }

    private static int number(Object value, int otherwise) {
        return null == value ? otherwise : Integer.parseInt(value.toString());
    }
}
