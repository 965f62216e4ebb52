// Stand-in for the app's backend: in-memory state (users, SMS codes, cards, catalogue, applications, loans,
// repayments, transactions, uploads) and its seed data. Field names of the nested classes are the JSON names
// the app's beans read; transient fields are server-side only and never sent.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final SecureRandom RANDOM = new SecureRandom();

    final String base;
    final AtomicLong seq = new AtomicLong(100000);

    /** Delay before a submitted application is approved (then it creates or raises a credit line). */
    public long approvalDelayMs = Long.getLong("backend.approvalDelayMs", 60_000L);
    /** Lifetime of an SMS code. */
    public long smsTtlMs = 10 * 60_000L;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Sms> sms = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final List<Goods> goods = new ArrayList<>();
    final List<Banner> banners = new ArrayList<>();
    final List<League> leagues = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Help> helps = new ArrayList<>();
    final Map<String, Protocol> protocols = new LinkedHashMap<>();
    final Map<String, List<Dictionary>> dicts = new LinkedHashMap<>();
    final List<AttachConfig> attachConfigs = new ArrayList<>();
    final Map<Integer, SysPara> sysParas = new LinkedHashMap<>();
    final Map<String, BankInfo> banks = new LinkedHashMap<>();
    final List<ApplyRecord> applyRecords = new ArrayList<>();
    final List<PiecesRecord> piecesRecords = new ArrayList<>();
    final List<CreditLine> creditLines = new ArrayList<>();
    final List<Loan> loans = new ArrayList<>();
    final Map<String, RepayApply> repayApplies = new LinkedHashMap<>();
    final List<Txn> txns = new ArrayList<>();
    final Map<String, BindOrder> bindOrders = new LinkedHashMap<>();
    final Map<String, LoanOrder> loanOrders = new LinkedHashMap<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** YQB customerId → userId; the last issued id is the one the H5 sign page completes. */
    final Map<String, String> yqbCustomers = new LinkedHashMap<>();
    String lastYqbCustomer;

    // ------------------------------------------------------------------ model

    static class User {
        String userId, mobile, userAccount, pfOrgId = "1", orgId = "1", activeStatus = "1", realStatus = "0",
                accountPwdStatus = "0", sexType = "0", idKind = "0", idNo = "", userName = "", unReadCount = "0",
                completeStep = "0";
        transient String password, payPassword, recommendMobile, recommendCode;
        transient int payFails;
        transient String userType = "", marriageStatus = "", provinceCode = "", cityCode = "", districtCode = "",
                recentlyAddress = "", workUnit = "", workPhone = "", workProvinceCode = "", workCityCode = "",
                workDistrictCode = "", workAddress = "", address = "", identityFrontUrl = "", identityReverseUrl = "",
                faceUrl = "", faceResult = "", contactsUpload = "";
        transient List<Contact> contacts = new ArrayList<>();
        transient List<BankCard> cards = new ArrayList<>();
        transient boolean yqbSigned, unionSigned;
        transient String unionPendingCard, unionPendingTattedId, unionPendingTel;
    }

    static class Contact {
        String relationId, relationType, relationTypeCn, relationName, relationPhone, relationIdNo = "",
                relationAddress = "", relationProvinceCode = "", relationCityCode = "", relationDistrictCode = "";
    }

    static class BankCard {
        String bankcardId, bankcardNo, bankName, bankNo, bankLogo, mainStatus = "0", userName;
        transient String mobile;
    }

    static class BankInfo {
        final String code, name, bin;

        BankInfo(String code, String name, String bin) {
            this.code = code;
            this.name = name;
            this.bin = bin;
        }
    }

    static class Sms {
        String tattedId, mobile, code;
        int type;
        long expiry;
        boolean used;
    }

    static class Product {
        String productId, productName, productPic, minAmount, maxAmount, creditType, isAutoCredit, productType, remark,
                dayRate, creditDoc = "", creditelementStatus = "1", loanelementStatus = "1";
        transient String orgId = "1", interestRate, chooseTerm, poundageRate, uploadonlineStatus, processChannel,
                repaymentTypes, loanDatelimit;
    }

    static class Goods {
        String goodsId, goodsName, picurl, price, downPayment, productType, otoType = "0", productId, productName, remark,
                unit = "台";
    }

    static class Banner {
        String picUrl, linkUrl;
    }

    static class League {
        String leagueId, userName, businessAddress, provinceCn, cityCn, districtCn, phone, mainBusiness, tradeTimes,
                mainSmallImage, shortName, agentPhone, agentPerson, userId, tagKind, productId;
        transient String leagueType, cityArea, districtArea;
        transient List<String> productIds = new ArrayList<>();
        transient List<String> pics = new ArrayList<>();
    }

    static class Notice {
        long announceId, announcePubTime;
        String announceTitle, announceContent, announceTime;
    }

    static class Help {
        String questionType, questionContent, answerContent;
    }

    static class Protocol {
        String protocolName, url, protocolCode;
        transient String body;
    }

    static class Dictionary {
        String dictId, value, dictPrompt, orderId;
    }

    static class AttachConfig {
        String setId, annexName, mustStatus, ossUrl = "", orgId = "1", productId, orderId, functionId = "1", status = "1",
                extenString = "";
    }

    static class SysPara {
        Integer paraId;
        String paraValue, paraEnName, paraCnName, dataType = "1", accessLevel = "1", remark;
        Long createTime;
    }

    static class ApplyRecord {
        String applyDate, productName, productId, loanAmount, loanDatelimit, confirmStatus, confirmStatusCn;
        transient String id, userId, repaymentType, goodsId;
        transient long createdAt;
    }

    static class PiecesRecord {
        String applyDate, productName, productId, applyAmount, termNum, termUnitCn = "月", status, statusCn,
                admittanceResult, admittanceResultCn;
        transient String id, userId, repaymentType;
        transient long createdAt;
    }

    static class CreditLine {
        String productId, productName, productPic, productType, orgId, creditType, isAutoCredit, loanType,
                canBorrowTotalAmount, contractAmount, maxAmount, minAmount, loanDatelimit, repaymentType, repaymentTypeCn;
        transient String userId;
    }

    static class Loan {
        String receiptId, receiptNo, productName, principal, receiptDate, receiptStatus, overdueStatus = "1",
                isReceipt = "1", currentBalance, totalRepay, principalBalance, totalFees, totalFine, totalRet, termNumber,
                legueName = "", overDueDate = "", fourStatus = "0";
        transient String userId, productId, productType, orgId, repaymentType, monthlyRate, cardNo, cardLogo, cardMobile,
                revOrderId;
        /** Answered by the bill screen's sponsor check; "3" makes the app hide paying. */
        transient String sponsorType = "1";
        transient List<Plan> plans = new ArrayList<>();
    }

    static class Plan {
        String planId;
        int termOrder;
        LocalDate dueDate;
        BigDecimal principal, fee, paid = ZERO;
        boolean settled;
        transient Loan loan;

        BigDecimal fine(LocalDate today) {
            if (settled || !dueDate.isBefore(today)) return ZERO;
            long days = java.time.temporal.ChronoUnit.DAYS.between(dueDate, today);
            return money(principal.add(fee).multiply(new BigDecimal("0.0005")).multiply(BigDecimal.valueOf(days)));
        }

        BigDecimal total(LocalDate today) {
            return principal.add(fee).add(fine(today));
        }

        BigDecimal remaining(LocalDate today) {
            return settled ? ZERO : total(today).subtract(paid).max(ZERO);
        }
    }

    static class RepayApply {
        String repayApplyId, receiptId, userId, tattedId;
        BigDecimal amount;
        boolean early, done;
    }

    static class Txn {
        String productName, transMoney, transTime, transType, transStatusName, transNo, transName;
        transient String userId;
    }

    static class BindOrder {
        String payOrderId, userId, bankCardNo, mobile, tattedId;
    }

    static class LoanOrder {
        String revOrderId, loanAmount, leagueId, leagueName, orgId;
    }

    // ------------------------------------------------------------------ helpers

    Store(String base) {
        this.base = base;
        seed();
    }

    String nextId() {
        return String.valueOf(seq.incrementAndGet());
    }

    static String code6() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static String now(String pattern) {
        return LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern(pattern));
    }

    static BigDecimal bd(String s) {
        try {
            return s == null || s.trim().isEmpty() ? ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return ZERO;
        }
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static String ms(BigDecimal v) {
        return money(v).toPlainString();
    }

    User userById(String id) {
        return id == null || id.isEmpty() ? null : users.get(id);
    }

    User userByMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User userByIdNo(String idNo) {
        if (idNo == null || idNo.isEmpty()) return null;
        for (User u : users.values()) if (idNo.equalsIgnoreCase(u.idNo)) return u;
        return null;
    }

    /** Creates an SMS code, "sends" it (prints it) and returns its tattedId. */
    String sendSms(String mobile, int type) {
        Sms s = new Sms();
        s.tattedId = "T" + nextId();
        s.mobile = mobile;
        s.type = type;
        s.code = code6();
        s.expiry = System.currentTimeMillis() + smsTtlMs;
        sms.put(s.tattedId, s);
        System.out.println("[backend] SMS to " + mobile + " (type " + type + ", tattedId " + s.tattedId + "): code " + s.code);
        return s.tattedId;
    }

    /** The code last sent to a mobile (for tests and manual runs). */
    public String lastSmsCode(String mobile) {
        String code = null;
        for (Sms s : sms.values()) if (s.mobile.equals(mobile)) code = s.code;
        return code;
    }

    /** True when tattedId/code match an unused, unexpired code (mobile and type checked when given). */
    boolean checkSms(String tattedId, String code, String mobile, Integer type) {
        Sms s = sms.get(tattedId);
        return s != null && !s.used && s.code.equals(code) && s.expiry >= System.currentTimeMillis()
                && (mobile == null || s.mobile.equals(mobile)) && (type == null || s.type == type);
    }

    void useSms(String tattedId) {
        Sms s = sms.get(tattedId);
        if (s != null) s.used = true;
    }

    BankCard mainCard(User u) {
        return u.cards.isEmpty() ? null : u.cards.get(0);
    }

    BankInfo bankOf(String cardNo) {
        BankInfo best = null;
        for (BankInfo b : banks.values()) {
            if (cardNo.startsWith(b.bin) && (best == null || b.bin.length() > best.bin.length())) best = b;
        }
        return best;
    }

    BankCard addCard(User u, String cardNo, String mobile) {
        for (BankCard c : u.cards) if (c.bankcardNo.equals(cardNo)) return c;
        BankInfo b = bankOf(cardNo);
        BankCard c = new BankCard();
        c.bankcardId = "C" + nextId();
        c.bankcardNo = cardNo;
        c.bankName = b != null ? b.name : "银行卡";
        c.bankNo = b != null ? b.code : "";
        c.bankLogo = base + "/img/bank/" + (b != null ? b.code : "CARD") + ".png";
        c.userName = u.userName;
        c.mobile = mobile;
        c.mainStatus = u.cards.isEmpty() ? "1" : "0";
        u.cards.add(c);
        return c;
    }

    CreditLine creditLine(String userId, String productId) {
        for (CreditLine c : creditLines) if (c.userId.equals(userId) && c.productId.equals(productId)) return c;
        return null;
    }

    /** Creates the credit line for a user and product, or raises it by amount. */
    CreditLine grantCredit(String userId, Product p, BigDecimal amount, String term, String repaymentType) {
        CreditLine c = creditLine(userId, p.productId);
        if (c == null) {
            c = new CreditLine();
            c.userId = userId;
            c.productId = p.productId;
            c.productName = p.productName;
            c.productPic = p.productPic;
            c.productType = "0".equals(p.productType) ? "0" : "1";
            c.orgId = p.orgId;
            c.creditType = p.creditType;
            c.isAutoCredit = p.isAutoCredit;
            c.contractAmount = "0";
            c.canBorrowTotalAmount = "0";
            c.maxAmount = p.maxAmount;
            c.minAmount = p.minAmount;
            creditLines.add(c);
        }
        String rt = repaymentType == null || repaymentType.isEmpty() ? "0" : repaymentType;
        c.loanType = rt;
        c.repaymentType = rt;
        c.repaymentTypeCn = repaymentTypeCn(rt);
        c.loanDatelimit = term == null || term.isEmpty() ? firstTerm(p) : term;
        c.contractAmount = ms(bd(c.contractAmount).add(amount));
        c.canBorrowTotalAmount = ms(bd(c.canBorrowTotalAmount).add(amount));
        return c;
    }

    static String firstTerm(Product p) {
        return p.chooseTerm.split(",")[0];
    }

    static String repaymentTypeCn(String t) {
        return "1".equals(t) ? "一次性还本付息" : "等本等息";
    }

    /** Approves applications whose delay has passed. Called before every business call. */
    void tick() {
        long now = System.currentTimeMillis();
        for (ApplyRecord a : applyRecords) {
            if ("0".equals(a.confirmStatus) && now - a.createdAt >= approvalDelayMs) {
                a.confirmStatus = "1";
                a.confirmStatusCn = "审批通过";
                Product p = products.get(a.productId);
                if (p != null) grantCredit(a.userId, p, bd(a.loanAmount), a.loanDatelimit, a.repaymentType);
            }
        }
        for (PiecesRecord a : piecesRecords) {
            if ("0".equals(a.status) && now - a.createdAt >= approvalDelayMs) {
                a.status = "1";
                a.statusCn = "审批通过";
                a.admittanceResult = "1";
                a.admittanceResultCn = "准入通过";
                Product p = products.get(a.productId);
                if (p != null) grantCredit(a.userId, p, bd(a.applyAmount), a.termNum, a.repaymentType);
            }
        }
    }

    /** Creates a loan with its instalments and a 借款 transaction; reduces the credit line when there is one. */
    Loan createLoan(User u, Product p, BigDecimal amount, int term, String repaymentType, String leagueName,
                    String revOrderId) {
        Loan l = new Loan();
        l.receiptId = "R" + nextId();
        l.receiptNo = "JK" + now("yyyyMMdd") + l.receiptId.substring(1);
        l.userId = u.userId;
        l.productId = p.productId;
        l.productName = p.productName;
        l.productType = leagueName != null && !leagueName.isEmpty() ? "0" : "1";
        l.legueName = leagueName == null ? "" : leagueName;
        l.orgId = p.orgId;
        l.revOrderId = revOrderId;
        l.repaymentType = "1".equals(repaymentType) ? "1" : "0";
        l.monthlyRate = p.interestRate;
        l.principal = ms(amount);
        l.receiptDate = now("yyyy-MM-dd");
        l.receiptStatus = "未结清";
        l.termNumber = String.valueOf(term);
        BankCard card = mainCard(u);
        l.cardNo = card != null ? card.bankcardNo : "";
        l.cardLogo = card != null ? card.bankLogo : "";
        l.cardMobile = card != null && card.mobile != null ? card.mobile : u.mobile;
        BigDecimal rate = bd(p.interestRate);
        LocalDate start = today();
        if ("1".equals(l.repaymentType)) {
            addPlan(l, 1, start.plusMonths(term), amount, money(amount.multiply(rate).multiply(BigDecimal.valueOf(term))));
        } else {
            BigDecimal per = money(amount.divide(BigDecimal.valueOf(term), 2, RoundingMode.DOWN));
            BigDecimal fee = money(amount.multiply(rate));
            for (int i = 1; i <= term; i++) {
                BigDecimal pr = i == term ? amount.subtract(per.multiply(BigDecimal.valueOf(term - 1))) : per;
                addPlan(l, i, start.plusMonths(i), money(pr), fee);
            }
        }
        loans.add(0, l);
        refresh(l);
        CreditLine c = creditLine(u.userId, p.productId);
        if (c != null) c.canBorrowTotalAmount = ms(bd(c.canBorrowTotalAmount).subtract(amount).max(ZERO));
        addTxn(u.userId, p.productName, amount, "借款", "借款成功");
        return l;
    }

    private void addPlan(Loan l, int order, LocalDate due, BigDecimal principal, BigDecimal fee) {
        Plan pl = new Plan();
        pl.planId = "P" + nextId();
        pl.termOrder = order;
        pl.dueDate = due;
        pl.principal = principal;
        pl.fee = fee;
        pl.loan = l;
        l.plans.add(pl);
    }

    /** Recomputes the loan's display totals from its instalments. */
    void refresh(Loan l) {
        LocalDate t = today();
        BigDecimal fees = ZERO, fine = ZERO, repay = ZERO, balance = ZERO, principalBal = ZERO, paid = ZERO;
        boolean overdue = false, open = false;
        for (Plan p : l.plans) {
            fees = fees.add(p.fee);
            fine = fine.add(p.fine(t));
            repay = repay.add(p.total(t));
            paid = paid.add(p.settled ? p.total(t) : p.paid);
            if (!p.settled) {
                open = true;
                balance = balance.add(p.remaining(t));
                principalBal = principalBal.add(p.principal);
                if (p.dueDate.isBefore(t)) {
                    overdue = true;
                    l.overDueDate = p.dueDate.toString();
                }
            }
        }
        l.totalFees = ms(fees);
        l.totalFine = ms(fine);
        l.totalRepay = ms(repay);
        l.totalRet = ms(paid);
        l.currentBalance = ms(balance);
        l.principalBalance = ms(principalBal);
        l.overdueStatus = overdue ? "0" : "1";
        l.fourStatus = overdue ? "1" : "0";
        if (!overdue) l.overDueDate = "";
        if (!open) l.receiptStatus = "已结清";
    }

    void addTxn(String userId, String productName, BigDecimal amount, String type, String status) {
        Txn x = new Txn();
        x.userId = userId;
        x.productName = productName;
        x.transMoney = ms(amount);
        x.transTime = now("yyyy/MM/dd HH:mm:ss");
        x.transType = type;
        x.transName = type;
        x.transStatusName = status;
        x.transNo = "TX" + nextId();
        txns.add(0, x);
    }

    String img(String name) {
        return base + "/img/" + name + ".png";
    }

    // ------------------------------------------------------------------ seed data

    private void seed() {
        bank("ICBC", "工商银行", "622202");
        bank("CCB", "建设银行", "621700");
        bank("BOC", "中国银行", "621661");
        bank("PAB", "平安银行", "622155");
        bank("BOCOM", "交通银行", "622260");
        bank("CIB", "兴业银行", "622909");
        bank("CEB", "光大银行", "622666");
        bank("GDB", "广发银行", "622568");
        bank("HXB", "华夏银行", "622630");
        bank("BCCB", "北京银行", "622163");
        bank("BOS", "上海银行", "622892");
        bank("CMB", "招商银行", "622588");
        bank("ABC", "农业银行", "622848");

        para(1109, "0", "LOAN_SWITCH", "借款开关", "0 = 允许在APP内借款");

        Product p1 = product("1", "薪易贷", "1", "1000", "50000", "0.0150", "3,6,12", "0,1", "0.0125", "0", "0",
                "纯信用现金贷款，最快当天放款");
        Product p2 = product("2", "分期购", "2", "500", "20000", "0.0100", "3,6,9,12", "0", "0.0080", "1", "1",
                "手机、数码、电动车分期");
        Product p3 = product("3", "商户贷", "0", "300", "10000", "0.0120", "3,6", "0,1", "0.0100", "0", "0",
                "合作商户扫码消费贷");
        p3.isAutoCredit = "1";

        goods("1", "现金借款", p1, "0", "0", "1");
        goods("2", "智能手机", p2, "3999.00", "20", "2");
        goods("3", "家用轿车首付分期", p2, "19999.00", "30", "2");
        goods("4", "电动自行车", p2, "2599.00", "10", "2");
        goods("5", "门店消费", p3, "0", "0", "0");

        attach("101", "身份证正面", "1", p1);
        attach("102", "身份证反面", "1", p1);
        attach("103", "收入证明", "0", p1);
        attach("201", "手持身份证照片", "1", p2);
        attach("202", "商品购买凭证", "0", p2);

        banner("banner1", base + "/page/activity.html");
        banner("banner2", "");
        banner("banner3", base + "/page/privacy.html");

        league("1", "星河数码专营店", "深圳市南山区科技园南区12号", "广东省", "深圳市", "南山区", "0755-86001234", "手机数码",
                "128", "1", "440300", "440305", p3, p2);
        league("2", "绿源电动车城", "深圳市福田区华强北路88号", "广东省", "深圳市", "福田区", "0755-83004567", "电动车",
                "56", "2", "440300", "440304", p3);
        league("3", "优品家电", "广州市天河区天河路385号", "广东省", "广州市", "天河区", "020-38881234", "家用电器",
                "301", "1", "440100", "440106", p3, p2);
        // the merchant list's default city (杭州市): enough merchants for two pages of 8
        String[][] hz = {{"西湖数码广场", "西湖区", "330106", "1"}, {"湖滨电动车行", "上城区", "330102", "2"},
                {"文三路手机城", "西湖区", "330106", "1"}, {"钱塘家电城", "上城区", "330102", "3"},
                {"黄龙教育培训", "西湖区", "330106", "4"}, {"南山路数码店", "上城区", "330102", "1"},
                {"古荡电动车城", "西湖区", "330106", "2"}, {"清河坊家电", "上城区", "330102", "3"},
                {"之江职业培训", "西湖区", "330106", "4"}, {"龙井手机专卖", "西湖区", "330106", "1"}};
        for (int i = 0; i < hz.length; i++) {
            league(String.valueOf(4 + i), hz[i][0], "杭州市" + hz[i][1] + "文化路" + (10 + i) + "号", "浙江省", "杭州市",
                    hz[i][1], "0571-8700" + (1000 + i), new String[] {"", "手机数码", "电动车", "家用电器", "教育培训"}[Integer.parseInt(hz[i][3])], String.valueOf(20 + 7 * i),
                    hz[i][3], "330100", hz[i][2], p3);
        }

        LoanOrder o = new LoanOrder();
        o.revOrderId = "20261201001";
        o.loanAmount = "2999.00";
        o.leagueId = "1";
        o.leagueName = "星河数码专营店";
        o.orgId = "1";
        loanOrders.put(o.revOrderId, o);

        notice("系统升级公告", "为了给您提供更好的服务，平台将于本周日凌晨 2:00-4:00 进行系统升级，期间暂停借款与还款服务。", 1);
        notice("还款提醒", "请在还款日前确保还款银行卡余额充足，避免产生逾期费用。", 5);
        notice("新品上线", "分期购上线手机、电动车等商品分期，首付低至 10%。", 12);
        for (int i = 1; i <= 20; i++) notice("平台动态第" + i + "期", "本期平台动态：服务网点与合作商户持续增加。", 12 + 7 * i);

        help("如何申请借款？", "完善个人信息、设置支付密码并绑定银行卡后，在首页选择产品即可申请。");
        help("借款多久可以到账？", "审批通过后，借款一般在 1 个工作日内到达您的收款银行卡。");
        help("如何还款？", "在“我的-还款”中选择待还账单，输入支付密码和短信验证码即可还款。");
        help("可以提前还款吗？", "可以。在借款详情页点击“提前还款”，按提示支付剩余本金及费用。");
        help("忘记登录密码怎么办？", "在登录页点击“忘记密码”，通过短信验证码重新设置登录密码。");
        help("忘记支付密码怎么办？", "在“账户安全”中选择“找回支付密码”，验证身份后重新设置。");
        help("如何更换手机号？", "在“账户安全”中选择“修改手机号”，分别验证原手机号和新手机号。");
        help("为什么提示地区未开通？", "部分地区业务暂未开通，敬请期待。");
        help("如何解绑银行卡？", "在“我的银行卡”中选择银行卡，验证支付密码后即可解绑。");
        help("逾期会有什么影响？", "逾期将按日收取罚息，并可能影响您的个人信用记录。");
        help("如何查看借款合同？", "在借款详情页点击“查看合同”即可下载合同文件。");
        help("额度如何提升？", "按时还款、完善资料可以提升额度，也可在“提额”页面提交申请。");
        help("申请被拒绝怎么办？", "您可以在 30 天后再次申请，或完善资料后重新申请。");
        help("客服电话是多少？", "客服热线 400-000-0000，工作日 9:00-18:00。");

        protocol("1", "用户注册及服务协议", "用户注册及服务协议：本协议是您与平台之间关于注册、使用平台服务所订立的协议。");
        protocol("2", "征信授权及银行卡绑定协议", "征信授权书：本人授权平台向征信机构查询、报送本人的信用信息；银行卡绑定协议。");
        protocol("4", "借款合同", "借款合同：借款人与出借人就借款金额、期限、利率及还款方式达成如下约定。");

        dict("6006", "受薪人士", "自雇人士", "学生", "其他");
        dict("6009", "父母", "子女", "兄弟姐妹", "朋友", "同事");
        dict("6030", "手机数码", "电动车", "家用电器", "教育培训");
        dict("6080", "3个月", "6个月", "12个月");
        dict("6081", "日常消费", "装修", "教育", "旅游");

        // An active user with full profile, pay password, signed card, a credit line and a running loan.
        User u = user("13800000000", "abc12345", true);
        u.userName = "张三";
        u.idNo = "440301199001011234";
        u.sexType = "0";
        u.realStatus = "1";
        u.completeStep = "3";
        u.payPassword = "123456";
        u.accountPwdStatus = "1";
        u.userType = "受薪人士";
        u.marriageStatus = "0";
        u.provinceCode = "440000";
        u.cityCode = "440300";
        u.districtCode = "440305";
        u.recentlyAddress = "科技园南区1栋101";
        u.workUnit = "深圳某科技有限公司";
        u.workPhone = "075586001111";
        u.workProvinceCode = "440000";
        u.workCityCode = "440300";
        u.workDistrictCode = "440305";
        u.workAddress = "科技园北区2栋";
        u.unReadCount = "1";
        contact(u, "4", "李四", "13900000001");
        contact(u, "5", "王五", "13900000002");
        addCard(u, "6222020200112233445", "13800000000");
        u.yqbSigned = true;
        u.unionSigned = true;
        grantCredit(u.userId, p1, new BigDecimal("20000"), "6", "0");
        grantCredit(u.userId, p3, new BigDecimal("5000"), "3", "0");
        // the approved applications behind those two credit lines, two months back
        String applied = today().minusMonths(2).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        ApplyRecord a = new ApplyRecord();
        a.id = "A" + nextId();
        a.userId = u.userId;
        a.productId = p1.productId;
        a.productName = p1.productName;
        a.applyDate = applied + "100000";
        a.loanAmount = "20000.00";
        a.loanDatelimit = "6";
        a.repaymentType = "0";
        a.confirmStatus = "1";
        a.confirmStatusCn = "审批通过";
        applyRecords.add(a);
        PiecesRecord pc = new PiecesRecord();
        pc.id = "I" + nextId();
        pc.userId = u.userId;
        pc.productId = p3.productId;
        pc.productName = p3.productName;
        pc.applyDate = applied;
        pc.applyAmount = "5000.00";
        pc.termNum = "3";
        pc.repaymentType = "0";
        pc.status = "1";
        pc.statusCn = "审批通过";
        pc.admittanceResult = "1";
        pc.admittanceResultCn = "准入通过";
        piecesRecords.add(pc);
        Loan l = createLoan(u, p1, new BigDecimal("3000"), 6, "0", null, null);
        for (Plan pl : l.plans) pl.dueDate = pl.dueDate.minusMonths(1);
        l.receiptDate = today().minusMonths(1).toString();
        Plan first = l.plans.get(0);
        first.settled = true;
        first.paid = first.principal.add(first.fee);
        refresh(l);
        txns.get(0).transTime = LocalDateTime.now(ZONE).minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
        addTxn(u.userId, p1.productName, first.paid, "还款", "还款成功");

        // A user who must activate the account (set a new login password) after the first login.
        User v = user("13800000002", "abc12345", false);
        v.activeStatus = "0";

        // A real-named user with a full profile who has not set a pay password yet.
        User w = user("13800000003", "abc12345", true);
        w.userName = "赵六";
        w.idNo = "440301199202021238";
        w.realStatus = "1";
        w.completeStep = "3";
        // ... with a loan whose sponsor type hides paying
        createLoan(w, p1, new BigDecimal("2000"), 3, "0", null, null).sponsorType = "3";
    }

    private void bank(String code, String name, String bin) {
        banks.put(code, new BankInfo(code, name, bin));
    }

    private void para(int id, String value, String en, String cn, String remark) {
        SysPara s = new SysPara();
        s.paraId = id;
        s.paraValue = value;
        s.paraEnName = en;
        s.paraCnName = cn;
        s.remark = remark;
        s.createTime = System.currentTimeMillis();
        sysParas.put(id, s);
    }

    private Product product(String id, String name, String type, String min, String max, String rate, String terms,
                            String repaymentTypes, String poundage, String upload, String channel, String remark) {
        Product p = new Product();
        p.productId = id;
        p.productName = name;
        p.productPic = img("product" + id);
        p.minAmount = min;
        p.maxAmount = max;
        p.creditType = "1";
        p.isAutoCredit = "0";
        p.productType = type;
        p.remark = remark;
        p.interestRate = rate;
        p.dayRate = new BigDecimal(rate).divide(new BigDecimal("30"), 6, RoundingMode.HALF_UP).toPlainString();
        p.chooseTerm = terms;
        p.repaymentTypes = repaymentTypes;
        p.poundageRate = poundage;
        p.uploadonlineStatus = upload;
        p.processChannel = channel;
        products.put(id, p);
        return p;
    }

    private void goods(String id, String name, Product p, String price, String down, String type) {
        Goods g = new Goods();
        g.goodsId = id;
        g.goodsName = name;
        g.picurl = base + "/page/goods/" + id + ".html";
        g.price = price;
        g.downPayment = down;
        g.productType = type;
        g.productId = p.productId;
        g.productName = p.productName;
        g.remark = name + "，" + p.remark;
        goods.add(g);
    }

    private void attach(String setId, String name, String must, Product p) {
        AttachConfig a = new AttachConfig();
        a.setId = setId;
        a.annexName = name;
        a.mustStatus = must;
        a.productId = p.productId;
        a.orderId = String.valueOf(attachConfigs.size() + 1);
        attachConfigs.add(a);
    }

    private void banner(String pic, String link) {
        Banner b = new Banner();
        b.picUrl = img(pic);
        b.linkUrl = link;
        banners.add(b);
    }

    private void league(String id, String name, String addr, String prov, String city, String dist, String phone,
                        String business, String trades, String type, String cityArea, String districtArea,
                        Product... ps) {
        League g = new League();
        g.leagueId = id;
        g.userName = name;
        g.shortName = name;
        g.businessAddress = addr;
        g.provinceCn = prov;
        g.cityCn = city;
        g.districtCn = dist;
        g.phone = phone;
        g.mainBusiness = business;
        g.tradeTimes = trades;
        g.mainSmallImage = img("league" + id);
        g.agentPhone = phone;
        g.agentPerson = "店长";
        g.userId = "L" + id;
        g.tagKind = type;
        g.leagueType = type;
        g.cityArea = cityArea;
        g.districtArea = districtArea;
        for (Product p : ps) g.productIds.add(p.productId);
        g.productId = ps[0].productId;
        g.pics.add(img("league" + id + "_1"));
        g.pics.add(img("league" + id + "_2"));
        leagues.add(g);
    }

    private void notice(String title, String content, int daysAgo) {
        Notice n = new Notice();
        n.announceId = notices.size() + 1;
        n.announceTitle = title;
        n.announceContent = content;
        n.announcePubTime = System.currentTimeMillis() - daysAgo * 86_400_000L;
        n.announceTime = LocalDate.now(ZONE).minusDays(daysAgo).toString();
        notices.add(n);
        notices.sort((a, b) -> Long.compare(b.announcePubTime, a.announcePubTime));
    }

    private void help(String q, String a) {
        Help h = new Help();
        h.questionType = "0";
        h.questionContent = q;
        h.answerContent = a;
        helps.add(h);
    }

    private void protocol(String code, String name, String body) {
        Protocol p = new Protocol();
        p.protocolCode = code;
        p.protocolName = name;
        p.url = base + "/page/protocol/" + code + ".html";
        p.body = body;
        protocols.put(code, p);
    }

    private void dict(String id, String... values) {
        List<Dictionary> l = new ArrayList<>();
        int i = 1;
        for (String v : values) {
            Dictionary d = new Dictionary();
            d.dictId = id;
            d.value = String.valueOf(i);
            d.dictPrompt = v;
            d.orderId = String.valueOf(i++);
            l.add(d);
        }
        dicts.put(id, l);
    }

    String dictPrompt(String dictId, String value) {
        for (Dictionary d : dicts.getOrDefault(dictId, new ArrayList<>())) {
            if (d.value.equals(value) || d.dictPrompt.equals(value)) return d.dictPrompt;
        }
        return value == null ? "" : value;
    }

    User user(String mobile, String password, boolean active) {
        User u = new User();
        u.userId = nextId();
        u.mobile = mobile;
        u.userAccount = mobile;
        u.password = password;
        u.activeStatus = active ? "1" : "0";
        users.put(u.userId, u);
        return u;
    }

    Contact contact(User u, String type, String name, String phone) {
        Contact c = new Contact();
        c.relationId = "N" + nextId();
        c.relationType = type;
        c.relationTypeCn = "9".equals(type) ? "配偶" : dictPrompt("6009", type);
        c.relationName = name;
        c.relationPhone = phone;
        u.contacts.add(c);
        return c;
    }
}
