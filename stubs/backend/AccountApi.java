// Stand-in for the app's backend: account jobs (register, SMS, login, passwords, pay password, phone change),
// profile and real-name info, bank cards, and the plain-JSON card-signing side services (§2.3, §2.8).
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.m;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AccountApi {

    private static final String PASSWORD_RULE = "^[a-zA-Z](?=.*\\d)[a-zA-Z0-9]{5,19}$";
    private static final int PAY_PASSWORD_MAX_FAILS = 5;

    private final BackendServer s;
    private final Store st;

    AccountApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.on(1003029, false, this::login);
        s.on(4001001, false, this::registerUser);
        s.on(5008001, false, this::sendSms);
        s.on(5008002, false, this::verifySms);
        s.on(4001042, false, this::verifySms);
        s.on(4001007, false, this::loginPassword);
        s.on(4001016, true, this::payPassword);
        s.on(4001017, true, this::checkPayPassword);
        s.on(4001043, true, this::realNameCheck);
        s.on(4001010, true, this::changeMobile);
        s.on(4001029, true, r -> userInfo(r.user));
        s.on(4002058, true, this::userStatus);
        s.on(4002014, true, this::profile);
        s.on(4002055, true, this::personalInfo);
        s.on(4002056, true, this::workInfo);
        s.on(4002057, true, this::relationInfo);
        s.on(4002081, true, this::identity);
        s.on(4002082, true, this::faceResult);
        s.on(4002083, true, this::marriageInfo);
        s.on(4012001, true, this::contactsUpload);
        s.on(4002005, false, r -> m());
        s.on(4001015, true, this::cardList);
        s.on(4002054, false, this::cardBin);
        s.on(4001011, true, this::bindApply);
        s.on(4001012, true, this::bindConfirm);
        s.on(4001014, true, this::setMainCard);
        s.on(4001013, true, this::unbindCard);
    }

    // ------------------------------------------------------------------ account

    static Map<String, Object> userInfo(Store.User u) {
        return m("userId", u.userId, "mobile", u.mobile, "userAccount", u.userAccount, "pfOrgId", u.pfOrgId,
                "orgId", u.orgId, "activeStatus", u.activeStatus, "realStatus", u.realStatus,
                "accountPwdStatus", u.accountPwdStatus, "sexType", u.sexType, "idKind", u.idKind, "idNo", u.idNo,
                "userName", u.userName, "unReadCount", u.unReadCount, "completeStep", u.completeStep);
    }

    private Object login(BackendServer.Req r) throws Exception {
        Store.User u = st.userByMobile(r.str("userAccount"));
        if (u == null || !u.password.equals(r.str("userPassword"))) throw fail("账号或密码错误");
        return userInfo(u);
    }

    private Object registerUser(BackendServer.Req r) throws Exception {
        String mobile = r.str("mobile"), pwd = r.str("password");
        if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
        if (st.userByMobile(mobile) != null) throw fail("该手机号已注册");
        if (!pwd.matches(PASSWORD_RULE)) throw fail("密码须以字母开头，6-20位字母和数字组合");
        if (!pwd.equals(r.str("passwordConfirm"))) throw fail("两次输入的密码不一致");
        if (!st.checkSms(r.str("tattedId"), r.str("tattedCode"), mobile, 1)) throw fail("短信验证码错误或已失效");
        st.useSms(r.str("tattedId"));
        Store.User u = st.user(mobile, pwd, true);
        u.recommendMobile = r.str("recommendMobile");
        u.recommendCode = r.str("recommendCode");
        return m("userId", u.userId, "pfOrgId", u.pfOrgId);
    }

    private Object sendSms(BackendServer.Req r) throws Exception {
        String mobile = r.str("mobile");
        int type = r.integer("checkMobileType", 1);
        if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
        Store.User owner = st.userByMobile(mobile);
        if (type == 1 && owner != null) throw fail("该手机号已注册");
        if (type == 2 && owner == null) throw fail("该手机号未注册");
        if (type == 0 && (owner == null || (r.user != null && owner != r.user))) throw fail("手机号与当前账户不符");
        return m("tattedId", st.sendSms(mobile, type));
    }

    private Object verifySms(BackendServer.Req r) throws Exception {
        String mobile = r.has("mobile") ? r.str("mobile") : null;
        if (!st.checkSms(r.str("tattedId"), r.str("tattedCode"), mobile, null)) throw fail("短信验证码错误或已失效");
        return m();
    }

    private Object loginPassword(BackendServer.Req r) throws Exception {
        int action = r.integer("actionType", -1);
        String pwd = r.str("newPassword");
        if (!pwd.matches(PASSWORD_RULE)) throw fail("密码须以字母开头，6-20位字母和数字组合");
        if (action == 2) {
            String account = r.has("userAccount") ? r.str("userAccount") : r.str("mobile");
            Store.User u = st.userByMobile(account);
            if (u == null) throw fail("该手机号未注册");
            if (!st.checkSms(r.str("tattedId"), r.str("tattedCode"), account, 2)) throw fail("短信验证码错误或已失效");
            st.useSms(r.str("tattedId"));
            u.password = pwd;
            return m();
        }
        Store.User u = r.user;
        if (u == null) throw new BackendServer.ApiError("1001", "1001", "登录已失效，请重新登录");
        if (action == 0) {
            u.password = pwd;
            u.activeStatus = "1";
        } else if (action == 1) {
            if (!u.password.equals(r.str("oldPassword"))) throw fail("原密码错误");
            u.password = pwd;
        } else {
            throw fail("不支持的操作");
        }
        return m();
    }

    private Object payPassword(BackendServer.Req r) throws Exception {
        Store.User u = r.user;
        int action = r.integer("actionType", -1);
        String pwd = r.str("newPassword");
        if (!pwd.matches("\\d{6}")) throw fail("4001022", "支付密码须为6位数字");
        if (action == 0) {
            if (u.payPassword != null) throw fail("4001016", "支付密码已设置");
        } else if (action == 1) {
            if (u.payPassword == null || !u.payPassword.equals(r.str("oldPassword"))) throw fail("原支付密码错误");
        } else if (action == 2) {
            if (!st.checkSms(r.str("tattedId"), r.str("tattedCode"), u.mobile, 0)) throw fail("短信验证码错误或已失效");
            st.useSms(r.str("tattedId"));
        } else {
            throw fail("不支持的操作");
        }
        u.payPassword = pwd;
        u.payFails = 0;
        u.accountPwdStatus = "1";
        return m();
    }

    /** Checks the pay password, counting failures; throws 9501007 (wrong) or 4001017 (locked). */
    void verifyPayPassword(Store.User u, String pwd, String wrongCode) throws BackendServer.ApiError {
        if (u.payPassword == null) throw fail("4002009", "请先设置支付密码");
        if (u.payFails >= PAY_PASSWORD_MAX_FAILS) throw fail("4001017", "支付密码已锁定，请找回支付密码");
        if (!u.payPassword.equals(pwd)) {
            u.payFails++;
            if (u.payFails >= PAY_PASSWORD_MAX_FAILS) throw fail("4001017", "支付密码已锁定，请找回支付密码");
            throw fail(wrongCode, "支付密码错误，还可以输入" + (PAY_PASSWORD_MAX_FAILS - u.payFails) + "次");
        }
        u.payFails = 0;
    }

    private Object checkPayPassword(BackendServer.Req r) throws Exception {
        verifyPayPassword(r.user, r.str("transPassword"), "9501007");
        return m();
    }

    private Object realNameCheck(BackendServer.Req r) throws Exception {
        Store.User u = r.user;
        if (u.idNo.isEmpty() || !u.userName.equals(r.str("userName")) || !u.idNo.equalsIgnoreCase(r.str("idNo"))) {
            throw fail("姓名或身份证号与实名信息不符");
        }
        return m();
    }

    private Object changeMobile(BackendServer.Req r) throws Exception {
        Store.User u = r.user;
        String newMobile = r.str("newMobile");
        if (!newMobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
        if (st.userByMobile(newMobile) != null) throw fail("该手机号已注册");
        if (!st.checkSms(r.str("tattedId"), r.str("tattedCode"), u.mobile, 0)) throw fail("原手机号验证码错误或已失效");
        if (!st.checkSms(r.str("newTattedId"), r.str("newTattedCode"), newMobile, 1)) throw fail("新手机号验证码错误或已失效");
        st.useSms(r.str("tattedId"));
        st.useSms(r.str("newTattedId"));
        u.mobile = newMobile;
        u.userAccount = newMobile;
        return m();
    }

    private Object userStatus(BackendServer.Req r) {
        Map<String, Object> out = userInfo(r.user);
        out.put("cardCount", String.valueOf(r.user.cards.size()));
        out.put("loanCount", String.valueOf(st.loans.stream().filter(l -> l.userId.equals(r.user.userId)).count()));
        return out;
    }

    // ------------------------------------------------------------------ profile

    private Object profile(BackendServer.Req r) {
        Store.User u = r.user;
        Map<String, Object> d = m("userName", u.userName, "idNo", u.idNo, "idKind", u.idKind, "idKindCn", "身份证",
                "sexType", u.sexType, "sexTypeCn", "0".equals(u.sexType) ? "男" : "女",
                "userType", u.userType, "userTypeCn", st.dictPrompt("6006", u.userType),
                "marriageStatus", u.marriageStatus, "marriageStatusCn", marriageCn(u.marriageStatus),
                "provinceCode", u.provinceCode, "cityCode", u.cityCode, "districtCode", u.districtCode,
                "recentlyAddress", u.recentlyAddress, "fullAddress", u.recentlyAddress, "eduBackGroud", "",
                "houseInfo", "", "mainBankCardNo", st.mainCard(u) != null ? st.mainCard(u).bankcardNo : "",
                "perfectType", u.completeStep, "workUnit", u.workUnit, "workPhone", u.workPhone,
                "workProvinceCode", u.workProvinceCode, "workCityCode", u.workCityCode,
                "workDistrictCode", u.workDistrictCode, "workAddress", u.workAddress, "list", u.contacts);
        return m("domain", d);
    }

    private static String marriageCn(String v) {
        switch (v == null ? "" : v) {
            case "0": return "未婚";
            case "1": return "已婚";
            case "2": return "离异";
            case "3": return "其他";
            default: return "";
        }
    }

    private static void step(Store.User u, int atLeast) {
        if (Integer.parseInt(u.completeStep) < atLeast) u.completeStep = String.valueOf(atLeast);
    }

    private Object personalInfo(BackendServer.Req r) throws Exception {
        Store.User u = r.user;
        if (r.has("idNo")) {
            String idNo = r.str("idNo").toUpperCase();
            if (!idNo.matches("\\d{17}[\\dX]")) throw fail("身份证号格式不正确");
            Store.User other = st.userByIdNo(idNo);
            if (other != null && other != u) throw fail("该身份证号已被其他账户使用");
            u.idNo = idNo;
            u.idKind = r.has("idKind") ? r.str("idKind") : "0";
        }
        if (r.has("userName")) u.userName = r.str("userName");
        if (r.has("userType")) u.userType = r.str("userType");
        if (r.has("sexType")) u.sexType = r.str("sexType");
        if (r.has("marriageStatus")) u.marriageStatus = r.str("marriageStatus");
        if (r.has("provinceCode")) {
            u.provinceCode = r.str("provinceCode");
            u.cityCode = r.str("cityCode");
            u.districtCode = r.str("districtCode");
        }
        if (r.has("recentlyAddress")) u.recentlyAddress = r.str("recentlyAddress");
        for (Store.BankCard c : u.cards) c.userName = u.userName;
        if ("1".equals(u.marriageStatus) && (r.has("relationName") || r.has("relationTelPhone") || r.has("relationId"))) {
            Store.Contact sp = null;
            for (Store.Contact c : u.contacts) {
                if ("9".equals(c.relationType) || (r.has("relationId") && c.relationId.equals(r.str("relationId")))) sp = c;
            }
            if (sp == null) sp = st.contact(u, "9", "", "");
            sp.relationType = "9";
            sp.relationTypeCn = "配偶";
            if (r.has("relationName")) sp.relationName = r.str("relationName");
            if (r.has("relationTelPhone")) sp.relationPhone = r.str("relationTelPhone");
            if (r.has("relationIdNo")) sp.relationIdNo = r.str("relationIdNo").toUpperCase();
            if (r.has("relationProvinceCode")) sp.relationProvinceCode = r.str("relationProvinceCode");
            if (r.has("relationCityCode")) sp.relationCityCode = r.str("relationCityCode");
            if (r.has("relationDistrictCode")) sp.relationDistrictCode = r.str("relationDistrictCode");
            if (r.has("relationAddress")) sp.relationAddress = r.str("relationAddress");
        } else if (r.has("marriageStatus") && !"1".equals(u.marriageStatus)) {
            u.contacts.removeIf(c -> "9".equals(c.relationType));
        }
        if ("1".equals(r.str("isFinish"))) {
            if (u.userName.isEmpty() || u.idNo.isEmpty()) throw fail("请填写姓名和身份证号");
            step(u, 1);
        }
        return m();
    }

    private Object workInfo(BackendServer.Req r) throws Exception {
        Store.User u = r.user;
        if (r.has("workPhone") && !r.str("workPhone").replaceAll("\\D", "").matches("\\d{7,}")) {
            throw fail("单位电话格式不正确");
        }
        if (r.has("workUnit")) u.workUnit = r.str("workUnit");
        if (r.has("workPhone")) u.workPhone = r.str("workPhone");
        if (r.has("workProvinceCode")) u.workProvinceCode = r.str("workProvinceCode");
        if (r.has("workCityCode")) u.workCityCode = r.str("workCityCode");
        if (r.has("workDistrictCode")) u.workDistrictCode = r.str("workDistrictCode");
        if (r.has("workAddress")) u.workAddress = r.str("workAddress");
        if ("1".equals(r.str("isFinish"))) step(u, 2);
        return m();
    }

    private Object relationInfo(BackendServer.Req r) throws Exception {
        Store.User u = r.user;
        for (int i = 1; i <= 2; i++) {
            Store.Contact c = null;
            if (r.has("relationId" + i)) {
                for (Store.Contact x : u.contacts) if (x.relationId.equals(r.str("relationId" + i))) c = x;
            }
            if (c == null) {
                List<Store.Contact> others = new ArrayList<>();
                for (Store.Contact x : u.contacts) if (!"9".equals(x.relationType)) others.add(x);
                if (others.size() >= i && !r.has("relationId" + i)) c = others.get(i - 1);
            }
            if (c == null) {
                if (!r.has("relationName" + i) || !r.has("relationPhone" + i)) continue;
                c = st.contact(u, r.str("relationType" + i), "", "");
            }
            if (r.has("relationName" + i)) c.relationName = r.str("relationName" + i);
            if (r.has("relationPhone" + i)) c.relationPhone = r.str("relationPhone" + i);
            if (r.has("relationType" + i)) {
                c.relationType = r.str("relationType" + i);
                c.relationTypeCn = st.dictPrompt("6009", c.relationType);
            }
        }
        if ("1".equals(r.str("isFinish"))) step(u, 3);
        return m();
    }

    private Object identity(BackendServer.Req r) throws Exception {
        Store.User u = r.user;
        String idNo = r.str("idNo").toUpperCase();
        if (!idNo.matches("\\d{17}[\\dX]")) throw fail("身份证号格式不正确");
        u.idNo = idNo;
        u.userName = r.str("userName");
        u.address = r.str("address");
        u.identityFrontUrl = r.str("identityFrontUrl");
        u.identityReverseUrl = r.str("identityReverseUrl");
        u.sexType = (idNo.charAt(16) - '0') % 2 == 1 ? "0" : "1";
        return m();
    }

    private Object faceResult(BackendServer.Req r) {
        r.user.faceUrl = r.str("faceUrl");
        r.user.faceResult = r.str("faceResult");
        return m();
    }

    private Object marriageInfo(BackendServer.Req r) {
        Store.User u = r.user;
        if (r.has("marriageStatus")) u.marriageStatus = r.str("marriageStatus");
        if (r.has("workUnit")) u.workUnit = r.str("workUnit");
        if (r.has("provinceCode")) u.provinceCode = r.str("provinceCode");
        if (r.has("cityCode")) u.cityCode = r.str("cityCode");
        if (r.has("districtCode")) u.districtCode = r.str("districtCode");
        if (r.has("recentlyAddress")) u.recentlyAddress = r.str("recentlyAddress");
        if (r.has("relationName") && r.has("relationPhone")) {
            st.contact(u, "1".equals(u.marriageStatus) ? "9" : "1", r.str("relationName"), r.str("relationPhone"));
        }
        // the wizard's last step: borrower information is complete (no more 4002017 on apply)
        step(u, 3);
        return m();
    }

    private Object contactsUpload(BackendServer.Req r) {
        r.user.contactsUpload = r.str("contacts");
        return m();
    }

    // ------------------------------------------------------------------ bank cards

    private Object cardList(BackendServer.Req r) {
        return m("pager", LoanApi.pager(r.user.cards, r.integer("page", 1), r.integer("rows", 100)));
    }

    private Object cardBin(BackendServer.Req r) throws Exception {
        String no = r.str("bankcardNo").replaceAll("\\s", "");
        Store.BankInfo b = no.length() >= 6 ? st.bankOf(no) : null;
        if (b == null) throw fail("暂不支持该银行卡");
        return m("bankName", b.name, "bankNo", b.code, "bankLogo", st.base + "/img/bank/" + b.code + ".png");
    }

    private Object bindApply(BackendServer.Req r) throws Exception {
        Store.User u = r.user;
        String no = r.str("bankCardNo").replaceAll("\\s", "");
        if (!no.matches("\\d{16,19}")) throw fail("银行卡号格式不正确");
        for (Store.BankCard c : u.cards) if (c.bankcardNo.equals(no)) throw fail("该银行卡已经绑定");
        if (st.bankOf(no) == null) throw fail("暂不支持该银行卡");
        if (!r.str("mobile").matches("1\\d{10}")) throw fail("预留手机号格式不正确");
        if (!u.idNo.isEmpty() && r.has("idNo") && !u.idNo.equalsIgnoreCase(r.str("idNo"))) throw fail("身份信息与实名信息不符");
        Store.BindOrder o = new Store.BindOrder();
        o.payOrderId = "B" + st.nextId();
        o.userId = u.userId;
        o.bankCardNo = no;
        o.mobile = r.str("mobile");
        o.tattedId = st.sendSms(o.mobile, 3);
        st.bindOrders.put(o.payOrderId, o);
        return m("payOrderId", o.payOrderId, "bankCardNo", no, "mobile", o.mobile);
    }

    private Object bindConfirm(BackendServer.Req r) throws Exception {
        Store.User u = r.user;
        Store.BindOrder o = st.bindOrders.get(r.str("payOrderId"));
        if (o == null || !o.userId.equals(u.userId)) throw fail("绑卡申请不存在或已失效");
        st.bindOrders.remove(o.payOrderId);
        if (u.userName.isEmpty() && r.has("userName")) u.userName = r.str("userName");
        if (u.idNo.isEmpty() && r.has("idNo")) u.idNo = r.str("idNo").toUpperCase();
        st.addCard(u, o.bankCardNo, o.mobile);
        u.realStatus = "1";
        return m("bankCardNo", o.bankCardNo);
    }

    private Object setMainCard(BackendServer.Req r) throws Exception {
        Store.User u = r.user;
        Store.BankCard card = findCard(u, r.str("bankCardId"));
        u.cards.remove(card);
        u.cards.add(0, card);
        for (Store.BankCard c : u.cards) c.mainStatus = c == card ? "1" : "0";
        return m();
    }

    private Object unbindCard(BackendServer.Req r) throws Exception {
        Store.User u = r.user;
        Store.BankCard card = findCard(u, r.str("bankCardId"));
        u.cards.remove(card);
        if (!u.cards.isEmpty()) u.cards.get(0).mainStatus = "1";
        if (u.cards.isEmpty()) {
            u.yqbSigned = false;
            u.unionSigned = false;
        }
        return m();
    }

    private static Store.BankCard findCard(Store.User u, String id) throws BackendServer.ApiError {
        for (Store.BankCard c : u.cards) if (c.bankcardId.equals(id)) return c;
        throw fail("银行卡不存在");
    }

    // ------------------------------------------------------------------ side services (plain JSON, no envelope)

    /** Serves the card-signing side paths of UrlConfig; returns false when the path is not one of them. */
    boolean side(HttpExchange ex, String method, String path, Map<String, String> q) throws IOException {
        Object out;
        synchronized (st) {
            switch (path) {
                case "/daan/queryBindCard": out = bindStatus(q.getOrDefault("idNo", "")); break;
                case "/daan/unionSign": out = unionSign(q); break;
                case "/account/unionSignResend": out = unionResend(q.getOrDefault("idNo", "")); break;
                case "/account/unionSignConfirm": out = unionConfirm(q.getOrDefault("idNo", ""), q.getOrDefault("msg", "")); break;
                case "/module/customerId": out = customerId(q.getOrDefault("identityNumber", "")); break;
                case "/module/register": out = yqbRegister(q); break;
                case "/ccdc/bankCardIndex": out = cardIndex(q.getOrDefault("cardNo", "")); break;
                default: return false;
            }
        }
        String json = BackendServer.GSON.toJson(out);
        System.out.println("[backend] " + path + " " + q + " -> " + json);
        BackendServer.sendJson(ex, json);
        return true;
    }

    private Object bindStatus(String idNo) {
        Store.User u = st.userByIdNo(idNo);
        if (u == null || u.cards.isEmpty()) {
            return m("returnCode", "9999", "returnMsg", "查无此号", "cardNo", "", "bindWay", "");
        }
        if (!u.yqbSigned && !u.unionSigned) {
            // a bound main card not yet signed: "either one" may sign it, through UnionPay here
            return m("returnCode", "1004", "returnMsg", "未签约", "cardNo", st.mainCard(u).bankcardNo, "bindWay", "1");
        }
        String code = u.yqbSigned && u.unionSigned ? "1003" : u.yqbSigned ? "1001" : "1002";
        return m("returnCode", code, "returnMsg", "已签约", "cardNo", st.mainCard(u).bankcardNo,
                "bindWay", u.yqbSigned ? "0" : "1");
    }

    private Object unionSign(Map<String, String> q) {
        Store.User u = st.userByIdNo(q.getOrDefault("id", ""));
        String card = q.getOrDefault("accountNo", "").replaceAll("\\s", "");
        String tel = q.getOrDefault("tel", "");
        if (u == null) return m("returnCode", "9999", "returnMsg", "身份证号未实名");
        if (!u.userName.isEmpty() && !u.userName.equals(q.getOrDefault("accountName", ""))) {
            return m("returnCode", "9999", "returnMsg", "户名与实名信息不符");
        }
        if (!card.matches("\\d{16,19}") || !tel.matches("1\\d{10}")) {
            return m("returnCode", "9999", "returnMsg", "卡号或手机号格式不正确");
        }
        boolean again = card.equals(u.unionPendingCard) && u.unionPendingTattedId != null;
        u.unionPendingCard = card;
        u.unionPendingTel = tel;
        if (again) return m("returnCode", "6666", "returnMsg", "已申请签约，请重新获取验证码");
        u.unionPendingTattedId = st.sendSms(tel, 4);
        return m("returnCode", "0000", "returnMsg", "验证码已发送");
    }

    private Object unionResend(String idNo) {
        Store.User u = st.userByIdNo(idNo);
        if (u == null || u.unionPendingCard == null) return m("returnCode", "9999", "returnMsg", "未找到签约申请");
        u.unionPendingTattedId = st.sendSms(u.unionPendingTel, 4);
        return m("returnCode", "0000", "returnMsg", "验证码已发送");
    }

    private Object unionConfirm(String idNo, String code) {
        Store.User u = st.userByIdNo(idNo);
        if (u == null || u.unionPendingTattedId == null) return m("returnCode", "9999", "returnMsg", "未找到签约申请");
        if (!st.checkSms(u.unionPendingTattedId, code, u.unionPendingTel, 4)) {
            return m("returnCode", "9999", "returnMsg", "验证码错误或已失效");
        }
        st.useSms(u.unionPendingTattedId);
        st.addCard(u, u.unionPendingCard, u.unionPendingTel);
        u.unionSigned = true;
        u.realStatus = "1";
        u.unionPendingCard = null;
        u.unionPendingTattedId = null;
        return m("returnCode", "0000", "returnMsg", "签约成功");
    }

    private Object customerId(String idNo) {
        Store.User u = st.userByIdNo(idNo);
        if (u != null) {
            for (Map.Entry<String, String> e : st.yqbCustomers.entrySet()) {
                if (e.getValue().equals(u.userId)) {
                    st.lastYqbCustomer = e.getKey();
                    return m("returnCode", "0000", "returnMsg", "成功", "customerId", e.getKey());
                }
            }
        }
        return m("returnCode", "9999", "returnMsg", "用户未注册");
    }

    private Object yqbRegister(Map<String, String> q) {
        Store.User u = st.userByIdNo(q.getOrDefault("identityNumber", ""));
        if (u == null) return m("returnCode", "9999", "returnMsg", "身份证号未实名");
        if (!u.userName.isEmpty() && !u.userName.equals(q.getOrDefault("realName", ""))) {
            return m("returnCode", "9999", "returnMsg", "姓名与实名信息不符");
        }
        String id = "YQB" + st.nextId();
        st.yqbCustomers.put(id, u.userId);
        st.lastYqbCustomer = id;
        return m("returnCode", "0000", "returnMsg", "成功", "customerId", id);
    }

    private Object cardIndex(String cardNo) {
        Store.BankInfo b = st.bankOf(cardNo);
        if (b == null) return m("status", "01", "desc", "不支持的银行卡", "cardSeqId", "");
        return m("status", "00", "desc", b.name, "cardSeqId", "CS" + Integer.toHexString(cardNo.hashCode()));
    }

    /** The YQB H5 entry page completes signing for the customer last registered or looked up. */
    Store.User completeYqbSign() {
        String uid = st.lastYqbCustomer == null ? null : st.yqbCustomers.get(st.lastYqbCustomer);
        Store.User u = st.userById(uid);
        if (u != null) {
            u.yqbSigned = true;
            u.realStatus = "1";
        }
        return u;
    }
}
