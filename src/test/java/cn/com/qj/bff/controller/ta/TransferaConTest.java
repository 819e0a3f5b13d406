package cn.com.qj.bff.controller.ta;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cn.com.qj.bff.service.vd.VdFaccountService;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** The transfer web API over HTTP, signed in through the sign-in stand-in, the back end played by the service bus stand-in. */
@SpringBootTest
@AutoConfigureMockMvc
class TransferaConTest {
    static final String COMPANY = "20000000000001";
    static final String EMPLOYEE = "10000000000001";
    static final String EMPLOYEE_PHONE = "13800000001";
    static final String PAYWD = "123456";
    @Autowired
    MockMvc mockMvc;
    @Autowired
    VdFaccountService vdFaccountService;
    final ObjectMapper mapper = new ObjectMapper();

    @Test
    void payPasswordTransferMovesTheMoney() throws Exception {
        MockHttpSession admin = login("admin");
        BigDecimal company = balance(COMPANY, "201");
        BigDecimal employee = balance(EMPLOYEE, "101");
        JsonNode answer = call(admin, "saveTransferaOne.json", "paramStr", transfer(3, EMPLOYEE_PHONE), "paywd", PAYWD);
        assertTrue(answer.get("success").asBoolean(), answer.toString());
        assertEquals(0, company.subtract(new BigDecimal(3)).compareTo(balance(COMPANY, "201")));
        assertEquals(0, employee.add(new BigDecimal(3)).compareTo(balance(EMPLOYEE, "101")));
    }

    private MockHttpSession login(String userName) throws Exception {
        MockHttpSession session = new MockHttpSession();
        assertTrue(call(session, "/web/stub/login.json", "userName", userName).get("success").asBoolean());
        return session;
    }

    /** Posts to a handler of /web/ta/Transfera (or to the path given) and reads the JSON answer; null for an empty body. */
    private JsonNode call(MockHttpSession session, String path, String... params) throws Exception {
        MockHttpServletRequestBuilder request = post(path.startsWith("/") ? path : "/web/ta/Transfera/" + path).session(session);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        String body = mockMvc.perform(request).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return body.isEmpty() ? null : mapper.readTree(body);
    }

    /** paramStr of a transfer of money to each phone, money each. */
    private static String transfer(int money, String... phones) {
        StringBuilder list = new StringBuilder();
        for (String phone : phones) {
            list.append(list.length() == 0 ? "" : ",").append("{\"phone\":\"").append(phone).append("\",\"transferaListMoney\":").append(money).append('}');
        }
        return "{\"transferaName\":\"福利\",\"transferaMoney\":" + money * phones.length + ",\"taTransferaListDomainList\":[" + list + "]}";
    }

    private BigDecimal balance(String userinfoCode, String faccountType) {
        return vdFaccountService.queryOuterFaccount(userinfoCode, faccountType, "00000001").get(0).getFaccountAmount();
    }
}
