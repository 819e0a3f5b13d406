/*
 * Drives the transfer handlers under /web/ta/Transfera through MockMvc: each test signs in with
 * login, posts form parameters with call, and checks the JSON answer, the stored transfer read
 * back through queryTransferaPage, account balances read through VdFaccountService, or rows that
 * ServiceBusStub records. The tests share the Spring context and its stored data and clean nothing
 * up, so they compare against values read at their start rather than fixed counts or balances. A
 * transfer is written as the paramStr JSON that transfer builds, saved with save, and then moved
 * through its states by code or by id.
 */
package cn.com.qj.bff.controller.ta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.com.qj.bff.domain.ta.TaTransferaDomain;
import cn.com.qj.bff.service.vd.VdFaccountService;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yqbsoft.laser.service.suppercore.cache.dis.SupDisUtil;
import com.yqbsoft.laser.service.tool.util.JsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import stub.ServiceBusStub;

/** The transfer web API over HTTP, signed in through the sign-in stand-in, the back end played by the service bus stand-in. */
@SpringBootTest
@AutoConfigureMockMvc
class TransferaConTest {
    /**
     * Userinfo code of the paying company; its account of type 201 goes down when a transfer is
     * executed.
     */
    static final String COMPANY = "20000000000001";
    /**
     * Userinfo code that EMPLOYEE_PHONE resolves to, as getTransfera shows in transferaListUcode;
     * its account of type 101 receives the money.
     */
    static final String EMPLOYEE = "10000000000001";
    static final String EMPLOYEE_PHONE = "13800000001";
    /**
     * Pay password that the pay-password handlers accept for the admin session; any other value is
     * refused.
     */
    static final String PAYWD = "123456";
    @Autowired
    MockMvc mockMvc;
    @Autowired
    VdFaccountService vdFaccountService;
    @Autowired
    ServiceBusStub serviceBusStub;
    /**
     * Parses each response body into a tree, so fields are read by name without the answer
     * classes.
     */
    final ObjectMapper mapper = new ObjectMapper();

    @Test
    void payPasswordTransferMovesTheMoney() throws Exception {
        MockHttpSession admin = login("admin");
        BigDecimal company = balance(COMPANY, "201");
        BigDecimal employee = balance(EMPLOYEE, "101");
        // saveTransferaOne checks paywd and executes at once, so the balances move within this
        // call; 3 to one phone gives transferaMoney 3.
        JsonNode answer = call(admin, "saveTransferaOne.json", "paramStr", transfer(3, EMPLOYEE_PHONE), "paywd", PAYWD);
        assertTrue(answer.get("success").asBoolean(), answer.toString());
        // compareTo rather than equals, because BigDecimal equals also compares scale and 3 would
        // not equal 3.00.
        assertEquals(0, company.subtract(new BigDecimal(3)).compareTo(balance(COMPANY, "201")));
        assertEquals(0, employee.add(new BigDecimal(3)).compareTo(balance(EMPLOYEE, "101")));
    }

    @Test
    void mainPrintsTheSampleTransferInTheFormOfParamStr() throws Exception {
        // System.out is swapped for a buffer to capture what main prints, and restored in finally
        // so a throwing main does not leave later output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush and UTF-8 match the decoding below, so the Chinese transfer name survives the
        // round trip.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            TransferaCon.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The printed text must parse as a TaTransferaDomain, the same form the handlers take as
        // paramStr.
        TaTransferaDomain sample = JsonUtil.buildNormalBinder().getJsonToObject(printed.toString("UTF-8"), TaTransferaDomain.class);
        assertEquals("国庆福利", sample.getTransferaName());
        // Index 1 is the second recipient in the sample's list.
        assertEquals("13800000002", sample.getTaTransferaListDomainList().get(1).getPhone());
    }

    @Test
    void eachPayPasswordHandlerStoresItsTypeAndModeExecuted() throws Exception {
        MockHttpSession admin = login("admin");
        // Each row is handler, expected transferaType and expected transferaMode; every handler
        // here executes, so dataState must be 3 for all of them.
        String[][] handlers = {{"saveTransferaOne.json", "04", "1"}, {"saveTransferaByPasswd.json", "05", "0"},
                {"saveTransferaReward.json", "07", "0"}, {"saveTransferaOneBus.json", "04", "0"}};
        for (String[] handler : handlers) {
            String code = save(admin, handler[0], transfer(1, EMPLOYEE_PHONE), "paywd", PAYWD);
            JsonNode stored = transfera(admin, code);
            // The three fields are joined into one string so a single assertion names the failing
            // handler; saveTransferaOne must give 04, 1 and 3, that is 0413.
            assertEquals(handler[1] + handler[2] + "3", stored.get("transferaType").asText() + stored.get("transferaMode").asText() + stored.get("dataState").asText(), handler[0]);
        }
    }

    @Test
    void wrongOrBlankPayPasswordStoresNothing() throws Exception {
        MockHttpSession admin = login("admin");
        // Record count taken before the failing calls, since the shared context may already hold
        // transfers from other tests.
        int stored = call(admin, "queryTransferaPage.json").get("pageTools").get("recordCount").asInt();
        // A wrong password on saveTransferaOne and a blank one on saveTransferaByPasswd each
        // answer their own message instead of saving.
        assertEquals("支付密码错误", call(admin, "saveTransferaOne.json", "paramStr", transfer(1, EMPLOYEE_PHONE), "paywd", "654321").get("msg").asText());
        assertEquals("密码为空", call(admin, "saveTransferaByPasswd.json", "paramStr", transfer(1, EMPLOYEE_PHONE), "paywd", "").get("msg").asText());
        // An unchanged count shows that neither refused call stored a row.
        assertEquals(stored, call(admin, "queryTransferaPage.json").get("pageTools").get("recordCount").asInt());
    }

    @Test
    void transfersForReviewAreStoredUnexecuted() throws Exception {
        MockHttpSession admin = login("admin");
        BigDecimal company = balance(COMPANY, "201");
        // saveTransfera accepts the unknown phone that saveTransferaCompany refuses in the next
        // test, and stores the transfer with dataState 0.
        assertEquals(0, transfera(admin, save(admin, "saveTransfera.json", transfer(2, "13700000001"))).get("dataState").asInt());
        assertEquals(0, transfera(admin, save(admin, "saveTransferaCompany.json", transfer(2, EMPLOYEE_PHONE))).get("dataState").asInt());
        // Neither saved transfer touches the company balance until it is executed.
        assertEquals(0, company.compareTo(balance(COMPANY, "201")));
    }

    @Test
    void companyTransferRefusesOutsidersAndShortBalances() throws Exception {
        MockHttpSession admin = login("admin");
        // One known and one unknown phone: the whole call is refused, and dataObj lists the
        // unknown phones.
        JsonNode outsider = call(admin, "saveTransferaCompany.json", "paramStr", transfer(2, EMPLOYEE_PHONE, "13700000001"));
        assertEquals("接收账户信息错误", outsider.get("msg").asText());
        assertEquals("13700000001", outsider.get("dataObj").get(0).asText());
        // 1000000 to one phone makes transferaMoney 1000000, and even the unexecuted saveTransfera
        // refuses it for the balance.
        assertEquals("余额不足", call(admin, "saveTransfera.json", "paramStr", transfer(1000000, EMPLOYEE_PHONE)).get("msg").asText());
    }

    @Test
    void reviewedTransferIsExecutedStepByStep() throws Exception {
        MockHttpSession admin = login("admin");
        // Two recipients of 4 each give transferaMoney 8; only the employee's account is checked
        // below, and it gains 4.
        String code = save(admin, "saveTransferaCompany.json", transfer(4, EMPLOYEE_PHONE, "13800000002"));
        BigDecimal employee = balance(EMPLOYEE, "101");
        assertTrue(call(admin, "updateTransferaStateSub.json", "transferaCode", code).get("success").asBoolean());
        // A second submit fails because the transfer has already moved on from the state that
        // submitting starts from.
        assertFalse(call(admin, "updateTransferaStateSub.json", "transferaCode", code).get("success").asBoolean());
        assertTrue(call(admin, "updateTransferaStateExam.json", "transferaCode", code, "memo", "同意").get("success").asBoolean());
        assertEquals("同意", transfera(admin, code).get("memo").asText());
        // Approval alone moves no money; only updateTransferaStateImp does.
        assertEquals(0, employee.compareTo(balance(EMPLOYEE, "101")));
        assertTrue(call(admin, "updateTransferaStateImp.json", "transferaCode", code).get("success").asBoolean());
        // 3 is the executed state, the same one the pay-password handlers store.
        assertEquals(3, transfera(admin, code).get("dataState").asInt());
        assertEquals(0, employee.add(new BigDecimal(4)).compareTo(balance(EMPLOYEE, "101")));
        // serviceBusStub.table gives the rows recorded under that name; exactly two message rows
        // carry this transfer's code.
        assertEquals(2, serviceBusStub.table("message").stream().filter(message -> code.equals(message.get("transferaCode"))).count());
    }

    @Test
    void refusedTransferIsNeverExecutedAndStateMovesById() throws Exception {
        MockHttpSession admin = login("admin");
        String code = save(admin, "saveTransferaCompany.json", transfer(4, EMPLOYEE_PHONE));
        call(admin, "updateTransferaStateSub.json", "transferaCode", code);
        // Refusing sets dataState to -1, and from there updateTransferaStateImp fails.
        assertTrue(call(admin, "updateTransferaStateExamf.json", "transferaCode", code, "memo", "不同意").get("success").asBoolean());
        assertFalse(call(admin, "updateTransferaStateImp.json", "transferaCode", code).get("success").asBoolean());
        assertEquals(-1, transfera(admin, code).get("dataState").asInt());
        // A fresh unexecuted transfer is used for the state change that is addressed by
        // transferaId rather than by code.
        String id = transfera(admin, save(admin, "saveTransfera.json", transfer(1, EMPLOYEE_PHONE))).get("transferaId").asText();
        // The change applies only when the stored state equals oldDataState: 0 to 1 succeeds, then
        // 0 to 2 fails because the state is now 1.
        assertTrue(call(admin, "updateTransferaState.json", "transferaId", id, "dataState", "1", "oldDataState", "0").get("success").asBoolean());
        assertFalse(call(admin, "updateTransferaState.json", "transferaId", id, "dataState", "2", "oldDataState", "0").get("success").asBoolean());
        assertEquals(1, call(admin, "getTransfera.json", "transferaId", id).get("dataState").asInt());
    }

    @Test
    void giftIsClaimedOnce() throws Exception {
        MockHttpSession admin = login("admin");
        // Splices transferaOpcode in front of transferaName, which transfer always writes first,
        // so the JSON stays valid.
        String gift = transfer(1, EMPLOYEE_PHONE).replace("{\"transferaName\"", "{\"transferaOpcode\":\"GIFT-7\",\"transferaName\"");
        String code = save(admin, "saveTransfera.json", gift);
        // Claiming by opcode executes the transfer (state 3); a second claim finds no matching
        // gift and answers that message.
        assertTrue(call(admin, "updateTransferaStateintegral.json", "transferaOpcode", "GIFT-7").get("success").asBoolean());
        assertEquals(3, transfera(admin, code).get("dataState").asInt());
        assertEquals("未找到对应过期礼包", call(admin, "updateTransferaStateintegral.json", "transferaOpcode", "GIFT-7").get("msg").asText());
        String other = save(admin, "saveTransfera.json", transfer(1, EMPLOYEE_PHONE));
        // updateTransferaStateToGift works by code and succeeds once; a repeat fails.
        assertTrue(call(admin, "updateTransferaStateToGift.json", "transferaCode", other).get("success").asBoolean());
        assertFalse(call(admin, "updateTransferaStateToGift.json", "transferaCode", other).get("success").asBoolean());
    }

    @Test
    void oneTransferIsReadUpdatedAndDeleted() throws Exception {
        MockHttpSession admin = login("admin");
        String code = save(admin, "saveTransfera.json", transfer(1, EMPLOYEE_PHONE));
        String id = transfera(admin, code).get("transferaId").asText();
        // The recipient's phone was resolved to EMPLOYEE's userinfo code when the transfer was
        // saved.
        assertEquals("10000000000001", call(admin, "getTransfera.json", "transferaId", id).get("taTransferaListDomainList").get(0).get("transferaListUcode").asText());
        // The update payload names the transfer by transferaCode, renames it and lists two
        // recipients; replace touches only transferaName, the one place where transfer writes that
        // word.
        String update = transfer(1, EMPLOYEE_PHONE, "13800000002").replace("福利", "新福利").replace("{\"transferaName\"", "{\"transferaCode\":\"" + code + "\",\"transferaName\"");
        assertTrue(call(admin, "updateTransfera.json", "paramStr", update).get("success").asBoolean());
        JsonNode updated = call(admin, "getTransfera.json", "transferaId", id);
        assertEquals("新福利", updated.get("transferaName").asText());
        // Two list rows where there was one show the recipient list is replaced rather than
        // appended to.
        assertEquals(2, updated.get("taTransferaListDomainList").size());
        assertTrue(call(admin, "deleteTransfera.json", "transferaCode", code).get("success").asBoolean());
        // A deleted transfer makes getTransfera answer an empty body, which call turns into null;
        // deleting again fails.
        assertNull(call(admin, "getTransfera.json", "transferaId", id));
        assertFalse(call(admin, "deleteTransfera.json", "transferaCode", code).get("success").asBoolean());
    }

    @Test
    void transferPagesFilterAsEachHandlerSets() throws Exception {
        MockHttpSession admin = login("admin");
        // saveTransferaOneBus stores mode 0 and state 3, and saveTransfera stores state 0, so the
        // page filters below have rows to act on.
        save(admin, "saveTransferaOneBus.json", transfer(1, EMPLOYEE_PHONE), "paywd", PAYWD);
        save(admin, "saveTransfera.json", transfer(1, EMPLOYEE_PHONE));
        for (JsonNode row : call(admin, "queryTransferaPageRevGS.json", "dataState", "0").get("list")) {
            // Every row of the reviewer page belongs to the company and is in the requested state
            // 0.
            assertEquals(COMPANY + "0", row.get("userinfoCode").asText() + row.get("dataState").asText());
        }
        for (JsonNode row : call(admin, "queryTransferaBusPage.json").get("list")) {
            assertEquals("0", row.get("transferaMode").asText());
        }
        // startRow 1 with rows 1 asks for one row; recordCount still counts every match, at least
        // the two saved above.
        JsonNode page = call(admin, "queryTransferaPageGS.json", "startRow", "1", "rows", "1");
        assertEquals(1, page.get("list").size());
        assertTrue(page.get("pageTools").get("recordCount").asInt() >= 2);
        // The employee session sees no rows on its own page, and dataState 9 matches nothing.
        assertEquals(0, call(login("zhangsan"), "queryTransferaPageByuserInfoCode.json").get("list").size());
        assertEquals(0, call(admin, "queryTransferaPageRev.json", "dataState", "9").get("list").size());
    }

    @Test
    void detailListsFilterByTransferPayerRecipientAndType() throws Exception {
        MockHttpSession admin = login("admin");
        MockHttpSession employee = login("zhangsan");
        // saveTransferaReward stores type 07 and saveTransferaOne type 04, both executed, as the
        // handler table of eachPayPasswordHandlerStoresItsTypeAndModeExecuted shows.
        String reward = save(admin, "saveTransferaReward.json", transfer(1, EMPLOYEE_PHONE), "paywd", PAYWD);
        String gift = save(admin, "saveTransferaOne.json", transfer(1, EMPLOYEE_PHONE), "paywd", PAYWD);
        // One recipient gives one detail row.
        assertEquals(1, call(admin, "getTransferaListByCode.json", "transferaCode", reward).get("list").size());
        assertTrue(codes(call(employee, "queryTransferaListRewardIn.json")).contains(reward));
        // Without transferaType, RewardIn leaves out the type 04 transfer; passing 04 brings it
        // in.
        assertFalse(codes(call(employee, "queryTransferaListRewardIn.json")).contains(gift));
        assertTrue(codes(call(employee, "queryTransferaListRewardIn.json", "transferaType", "04")).contains(gift));
        assertTrue(codes(call(admin, "queryTransferaListRewardOut.json")).contains(reward));
        // The employee is the recipient, so the transfer shows in its in-list and not in its
        // out-list.
        assertTrue(codes(call(employee, "queryTransferaListIn.json")).contains(gift));
        assertFalse(codes(call(employee, "queryTransferaListOut.json")).contains(gift));
        // Queried by userinfo code, the payer's list and the recipient's list both reach the same
        // transfer.
        assertTrue(codes(call(admin, "getTransferaListByUserCode.json", "userinfoCode", COMPANY)).contains(gift));
        assertTrue(codes(call(admin, "queryTransferaListByUserCode.json", "userinfoCode", EMPLOYEE)).contains(gift));
    }

    @Test
    void rebateSettingIsSavedThenUpdatedAndCached() throws Exception {
        MockHttpSession admin = login("admin");
        // Without flagSettingId the call saves a new setting and answers its id.
        String id = call(admin, "rebateSettings.json", "flagSettingInfo", "0.05").get("dataObj").asText();
        assertTrue(call(admin, "rebateSettings.json", "flagSettingId", id, "flagSettingInfo", "0.08").get("success").asBoolean());
        // The update is also written to the DdFalgSetting-key cache, under tenant 00000001 with
        // the proportion name given twice.
        assertEquals("0.08", SupDisUtil.getMap("DdFalgSetting-key", "00000001-taTransferaProportion-taTransferaProportion"));
        JsonNode settings = call(admin, "detailsOfRebate.json").get("list");
        assertEquals(id + "0.08", settings.get(0).get("flagSettingId").asText() + settings.get(0).get("flagSettingInfo").asText());
        // An id that matches no setting makes the update fail.
        assertFalse(call(admin, "rebateSettings.json", "flagSettingId", "999999", "flagSettingInfo", "0.01").get("success").asBoolean());
    }
    /** Saves a transfer through the handler and answers its code. */
    private String save(MockHttpSession session, String handler, String paramStr, String... params) throws Exception {
        // paramStr goes first, then the extra name and value pairs, in the order call expects.
        String[] all = new String[params.length + 2];
        all[0] = "paramStr";
        all[1] = paramStr;
        System.arraycopy(params, 0, all, 2, params.length);
        JsonNode answer = call(session, handler, all);
        // A refused save stops the test here, with the whole answer as the failure message.
        assertTrue(answer.get("success").asBoolean(), answer.toString());
        // The handlers answer the new transfer's code in dataObj.
        return answer.get("dataObj").asText();
    }

    private JsonNode transfera(MockHttpSession session, String transferaCode) throws Exception {
        // Reads the transfer back through the page handler filtered by code and takes its first
        // row.
        return call(session, "queryTransferaPage.json", "transferaCode", transferaCode).get("list").get(0);
    }

    private static String codes(JsonNode page) {
        // Joins every transferaCode in the list into one text, so callers test membership with a
        // substring check.
        return page.get("list").findValuesAsText("transferaCode").toString();
    }

    private MockHttpSession login(String userName) throws Exception {
        MockHttpSession session = new MockHttpSession();
        // The login handler at /web/stub/login.json signs in this session, and each later call
        // made with it runs as that user.
        assertTrue(call(session, "/web/stub/login.json", "userName", userName).get("success").asBoolean());
        return session;
    }

    /** Posts to a handler of /web/ta/Transfera (or to the path given) and reads the JSON answer; null for an empty body. */
    private JsonNode call(MockHttpSession session, String path, String... params) throws Exception {
        // Names that begin with / are full paths; any other name is a handler of the transfer
        // controller.
        MockHttpServletRequestBuilder request = post(path.startsWith("/") ? path : "/web/ta/Transfera/" + path).session(session);
        // params alternate name and value, so their count must be even.
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // Refused calls still answer HTTP 200; success and msg in the body carry the outcome.
        String body = mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return body.isEmpty() ? null : mapper.readTree(body);
    }

    /** paramStr of a transfer of money to each phone, money each. */
    private static String transfer(int money, String... phones) {
        StringBuilder list = new StringBuilder();
        // Entries are comma-joined; the first gets no comma because the builder is still empty.
        for (String phone : phones) {
            list.append(list.length() == 0 ? "" : ",").append("{\"phone\":\"").append(phone).append("\",\"transferaListMoney\":").append(money).append('}');
        }
        // transferaMoney is money times the number of phones: transfer(4, a, b) gives two entries
        // of 4 and a total of 8. transferaName comes first, which the tests' replace calls rely
        // on.
        return "{\"transferaName\":\"福利\",\"transferaMoney\":" + money * phones.length + ",\"taTransferaListDomainList\":[" + list + "]}";
    }

    private BigDecimal balance(String userinfoCode, String faccountType) {
        // Takes the first account of that type for the userinfo under tenant 00000001; the tests
        // compare before and after, never a fixed amount.
        return vdFaccountService.queryOuterFaccount(userinfoCode, faccountType, "00000001").get(0).getFaccountAmount();
    }
}
