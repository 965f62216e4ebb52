// Stand-in for the app's backend: products, goods, merchants, loan applications, credit lines, drawdowns,
// loan records and details, repayment plans, repayments and transactions (§2.4 - §2.6).
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.m;
import static backend.Store.bd;
import static backend.Store.ms;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves the loan part of a backend: register() binds numeric request codes to handlers, and each
 * handler reads a Req and returns a map built with m() or throws through fail(). All state lives
 * in the shared Store: products, merchants, applications, credit lines, loans with their plans,
 * repayment applications and transactions. Most handlers call st.refresh(l) before reading a
 * loan's balances. A new application stays pending with status "0", which blocks another one for
 * the same product until it is cancelled. Drawdown and loan submit both go through newLoan, which
 * checks the bank card, a system switch and the credit line before Store.createLoan. Repayment
 * takes three calls in order (apply, SMS code, confirm); confirm spreads the amount over the
 * unsettled plans, refreshes the loan and gives the repaid principal back to the credit line,
 * capped at its contract amount.
 */
class LoanApi {

    private final BackendServer s;
    private final Store st;

    LoanApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.on(4002060, false, this::productList);
        s.on(3001010, true, this::applyStatus);
        s.on(4011001, true, this::applyStatus);
        s.on(4006001, false, this::goodsPage);
        s.on(4002059, true, this::productDetail);
        s.on(2001001, false, this::poundageRate);
        s.on(4013002, false, this::productAttri);
        s.on(3004020, false, this::attachConfig);
        s.on(3040011, false, this::loanProtocols);
        s.on(4003008, false, this::leagues);
        s.on(4003033, false, this::leagues);
        s.on(4003018, false, this::leaguePics);
        s.on(3040012, true, this::loanApply);
        s.on(3001001, true, this::piecesApply);
        s.on(3040013, true, this::applyRecords);
        s.on(3001009, true, this::piecesRecords);
        s.on(3040016, true, this::creditLines);
        s.on(3040017, true, this::unRepayAmount);
        s.on(4002007, true, this::loanPlans);
        s.on(4001038, true, this::recvAccount);
        s.on(4002075, true, this::loanOrder);
        s.on(3040015, true, this::drawdown);
        s.on(3106001, true, this::autoCredit);
        s.on(2033008, true, this::loanSubmit);
        s.on(3040014, true, r -> m());
        s.on(4020001, true, r -> m());
        s.on(4002067, true, this::loanRecords);
        s.on(4002068, true, this::loanDetail);
        s.on(4002013, true, this::loanStatus);
        s.on(4002012, true, this::receiptInfo);
        s.on(4002069, true, this::receiptInfo);
        s.on(3040018, false, this::receiptInfo);
        s.on(4002008, false, this::receiptInfo);
        s.on(4002011, true, this::cancelApply);
        s.on(4001020, true, this::transactions);
        s.on(4002061, true, this::dueList);
        s.on(4002062, true, this::paymentDetail);
        s.on(4002028, true, this::paymentPlan);
        s.on(4002015, true, this::repayApply);
        s.on(4002032, false, this::repaySms);
        s.on(4002016, true, this::repayConfirm);
    }

    /** A bean/response/Pager over one page of items; nextIndex = next page or 0, indexes = page count. */
    static Map<String, Object> pager(List<?> all, int page, int rows) {
        page = Math.max(page, 1);
        rows = rows <= 0 ? 20 : rows;
        int total = all.size(), pages = (total + rows - 1) / rows, from = Math.min((page - 1) * rows, total);
        List<?> items = new ArrayList<>(all.subList(from, Math.min(from + rows, total)));
        // an empty result still names the page asked for, with no pages ("indexes" 0): the help list shows its retry page
        return m("currentPageNo", page, "pageSize", rows, "totalResult", total, "totalCount", total,
                "indexes", pages, "nextIndex", page < pages ? page + 1 : 0, "previousIndex", page > 1 ? page - 1 : 0,
                "startResult", from, "items", items);
    }

    private static int rows(BackendServer.Req r, int def) {
        return r.integer("rows", r.integer("pageSize", def));
    }

    private Store.Product product(String id) throws BackendServer.ApiError {
        Store.Product p = st.products.get(id);
        if (p == null) throw fail("产品不存在");
        return p;
    }

    private Store.Loan loan(BackendServer.Req r, String id) throws BackendServer.ApiError {
        for (Store.Loan l : st.loans) {
            if (l.receiptId.equals(id) && (r.user == null || l.userId.equals(r.user.userId))) return l;
        }
        throw fail("借据不存在");
    }

    private List<Store.Loan> loansOf(Store.User u) {
        List<Store.Loan> out = new ArrayList<>();
        for (Store.Loan l : st.loans) {
            if (l.userId.equals(u.userId)) {
                st.refresh(l);
                out.add(l);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ products, goods, merchants

    private Object productList(BackendServer.Req r) {
        List<Store.Product> list = new ArrayList<>();
        Store.League league = null;
        for (Store.League g : st.leagues) if (g.leagueId.equals(r.str("leagueId"))) league = g;
        for (Store.Product p : st.products.values()) {
            if (!r.has("leagueId") || (league != null && league.productIds.contains(p.productId))) list.add(p);
        }
        Map<String, Object> out = m("productList", list);
        if (league != null) {
            out.put("leagueId", league.leagueId);
            out.put("leagueName", league.userName);
            out.put("orgId", "1");
        }
        return out;
    }

    private boolean pendingApplication(String userId, String productId) {
        for (Store.ApplyRecord a : st.applyRecords) {
            if (a.userId.equals(userId) && a.productId.equals(productId) && "0".equals(a.confirmStatus)) return true;
        }
        for (Store.PiecesRecord a : st.piecesRecords) {
            if (a.userId.equals(userId) && a.productId.equals(productId) && "0".equals(a.status)) return true;
        }
        return false;
    }

    private Object applyStatus(BackendServer.Req r) throws Exception {
        product(r.str("productId"));
        return m("status", !pendingApplication(r.user.userId, r.str("productId")));
    }

    private Object goodsPage(BackendServer.Req r) {
        List<Store.Goods> list = new ArrayList<>();
        for (Store.Goods g : st.goods) if (!r.has("productId") || g.productId.equals(r.str("productId"))) list.add(g);
        return m("pager", pager(list, r.integer("page", 1), rows(r, 100)));
    }

    /** Credit check gate and ProductDetail (4002059). */
    private Object productDetail(BackendServer.Req r) throws Exception {
        Store.User u = r.user;
        Store.Product p = product(r.str("productId"));
        if (u.userName.isEmpty() || u.idNo.isEmpty()) throw fail("4002008", "请先完善个人信息");
        if (Integer.parseInt(u.completeStep) < 3) throw fail("4002017", "请先完善借款人信息");
        if (u.payPassword == null) throw fail("4002009", "请先设置支付密码");
        Store.CreditLine c = st.creditLine(u.userId, p.productId);
        Store.BankCard card = st.mainCard(u);
        List<Map<String, Object>> types = new ArrayList<>();
        for (String t : p.repaymentTypes.split(",")) types.add(m("repaymentTypes", t, "repaymentTypesCn", Store.repaymentTypeCn(t)));
        return m("productId", p.productId, "productName", p.productName, "orgId", p.orgId, "interestRate", p.interestRate,
                "chooseTerm", p.chooseTerm, "repaymentTypeList", types,
                "canUsedAmount", c != null ? c.canBorrowTotalAmount : ms(bd(p.maxAmount)),
                "minLoanMoney", ms(bd(p.minAmount)), "maxLoanMoney", ms(bd(p.maxAmount)),
                "mainBankCardNo", card != null ? card.bankcardNo : "", "bankLogo", card != null ? card.bankLogo : "",
                "contractStatus", c != null ? "1" : "0", "creditElementStatus", p.creditelementStatus,
                "loanElementStatus", p.loanelementStatus, "interestType", "1", "interestTypeCn", "按月计息");
    }

    private Object poundageRate(BackendServer.Req r) throws Exception {
        Store.Product p = product(r.str("productId"));
        BigDecimal rate = bd(p.poundageRate);
        int term = r.integer("loanterm", 0);
        if (term > 6) rate = rate.add(new BigDecimal("0.0025"));
        return m("orgPoundageRate", rate.toPlainString());
    }

    private Object productAttri(BackendServer.Req r) throws Exception {
        Store.Product p = product(r.str("productId"));
        return m("domain", m("productId", p.productId, "uploadonlineStatus", p.uploadonlineStatus,
                "processChannel", p.processChannel));
    }

    private Object attachConfig(BackendServer.Req r) {
        List<Store.AttachConfig> list = new ArrayList<>();
        for (Store.AttachConfig a : st.attachConfigs) if (a.productId.equals(r.str("productId"))) list.add(a);
        return m("pager", pager(list, r.integer("page", 1), rows(r, 20)));
    }

    private Object loanProtocols(BackendServer.Req r) {
        List<Store.Protocol> list = new ArrayList<>();
        list.add(st.protocols.get("4"));
        list.add(st.protocols.get("2"));
        return m("domain", list);
    }

    private Object leagues(BackendServer.Req r) {
        String type = r.str("leagueType"), city = r.str("cityArea"), district = r.str("districtArea");
        String key = r.str("userName");
        List<Store.League> list = new ArrayList<>();
        for (Store.League g : st.leagues) {
            if (!type.isEmpty() && !"-1".equals(type) && !type.equals(g.leagueType)) continue;
            if (!city.isEmpty() && !city.equals(g.cityArea) && !city.equals(g.cityCn)) continue;
            if (!district.isEmpty() && !"-1".equals(district) && !district.equals(g.districtArea) && !district.equals(g.districtCn)) continue;
            if (!key.isEmpty() && !g.userName.contains(key) && !g.mainBusiness.contains(key)) continue;
            if (r.has("productId") && !g.productIds.contains(r.str("productId"))) continue;
            list.add(g);
        }
        // the app's sort options: "1" 默认排序, "0" 交易笔数降序
        if ("0".equals(r.str("tradeSort"))) list.sort((a, b) -> Integer.parseInt(b.tradeTimes) - Integer.parseInt(a.tradeTimes));
        return m("pager", pager(list, r.integer("page", 1), rows(r, 8)));
    }

    private Object leaguePics(BackendServer.Req r) {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Store.League g : st.leagues) {
            if (g.leagueId.equals(r.str("leagueId"))) for (String url : g.pics) pics.add(m("url", url));
        }
        return m("piclist", pics);
    }

    // ------------------------------------------------------------------ applications and credit lines

    private void checkApply(Store.User u, Store.Product p, BigDecimal amount, String term) throws BackendServer.ApiError {
        if (pendingApplication(u.userId, p.productId)) throw fail("您有正在审批中的申请");
        if (amount.compareTo(bd(p.minAmount)) < 0 || amount.compareTo(bd(p.maxAmount)) > 0) {
            throw fail("申请金额须在" + p.minAmount + "至" + p.maxAmount + "元之间");
        }
        if (!("," + p.chooseTerm + ",").contains("," + term + ",")) throw fail("借款期限不正确");
    }

    private Object loanApply(BackendServer.Req r) throws Exception {
        Store.Product p = product(r.str("productId"));
        BigDecimal amount = bd(r.str("loanAmount"));
        String term = r.str("loanterm");
        checkApply(r.user, p, amount, term);
        Store.ApplyRecord a = new Store.ApplyRecord();
        a.id = "A" + st.nextId();
        a.userId = r.user.userId;
        a.productId = p.productId;
        a.productName = p.productName;
        a.applyDate = Store.now("yyyyMMddHHmmss");
        a.loanAmount = ms(amount);
        a.loanDatelimit = term;
        a.repaymentType = r.str("repaymentType");
        a.goodsId = r.str("goodsId");
        a.confirmStatus = "0";
        a.confirmStatusCn = "审批中";
        a.createdAt = System.currentTimeMillis();
        st.applyRecords.add(0, a);
        st.tick();
        return m("applyId", a.id);
    }

    private Object piecesApply(BackendServer.Req r) throws Exception {
        Store.Product p = product(r.str("productId"));
        BigDecimal amount = bd(r.str("applyAmount"));
        String term = r.str("termNum");
        checkApply(r.user, p, amount, term);
        Store.PiecesRecord a = new Store.PiecesRecord();
        a.id = "I" + st.nextId();
        a.userId = r.user.userId;
        a.productId = p.productId;
        a.productName = p.productName;
        a.applyDate = Store.now("yyyyMMdd");
        a.applyAmount = ms(amount);
        a.termNum = term;
        a.repaymentType = r.str("repaymentType");
        a.status = "0";
        a.statusCn = "审批中";
        a.admittanceResult = "0";
        a.admittanceResultCn = "审核中";
        a.createdAt = System.currentTimeMillis();
        st.piecesRecords.add(0, a);
        st.tick();
        return m("applyId", a.id);
    }

    private Object applyRecords(BackendServer.Req r) throws Exception {
        String page = r.str("page");
        if (!page.isEmpty() && !page.matches("-?\\d+")) return currentPayment(loan(r, page));
        List<Store.ApplyRecord> list = new ArrayList<>();
        for (Store.ApplyRecord a : st.applyRecords) if (a.userId.equals(r.user.userId)) list.add(a);
        return m("pager", pager(list, r.integer("page", 1), rows(r, 20)));
    }

    private Object piecesRecords(BackendServer.Req r) {
        List<Store.PiecesRecord> list = new ArrayList<>();
        for (Store.PiecesRecord a : st.piecesRecords) {
            if (a.userId.equals(r.user.userId) && (!r.has("productId") || a.productId.equals(r.str("productId")))) list.add(a);
        }
        return m("pager", pager(list, r.integer("page", 1), rows(r, 20)));
    }

    private Object creditLines(BackendServer.Req r) {
        List<Store.CreditLine> list = new ArrayList<>();
        for (Store.CreditLine c : st.creditLines) if (c.userId.equals(r.user.userId)) list.add(c);
        return m("pager", pager(list, r.integer("page", 1), rows(r, 20)));
    }

    private Object unRepayAmount(BackendServer.Req r) {
        BigDecimal sum = Store.ZERO;
        for (Store.Loan l : loansOf(r.user)) sum = sum.add(bd(l.currentBalance));
        return m("unRepayAmounts", ms(sum));
    }

    /** Fee trial: one LoanPlan per term the product offers. */
    private Object loanPlans(BackendServer.Req r) throws Exception {
        Store.Product p = product(r.str("productId"));
        BigDecimal money = bd(r.str("loanMoney"));
        if (money.signum() <= 0) throw fail("请输入借款金额");
        Store.CreditLine c = st.creditLine(r.user.userId, p.productId);
        if (c == null && !"1".equals(p.isAutoCredit)) throw fail("4003006", "您暂无该产品的可用额度");
        if (c != null && money.compareTo(bd(c.canBorrowTotalAmount)) > 0) throw fail("4003007", "借款金额超过可用额度");
        String rt = r.has("repaymentType") ? r.str("repaymentType") : "0";
        BigDecimal rate = bd(p.interestRate);
        List<Map<String, Object>> plans = new ArrayList<>();
        for (String t : p.chooseTerm.split(",")) {
            int n = Integer.parseInt(t);
            BigDecimal fee = Store.money(money.multiply(rate).multiply(BigDecimal.valueOf(n)));
            BigDecimal total = money.add(fee);
            BigDecimal perMonth = "1".equals(rt) ? total : total.divide(BigDecimal.valueOf(n), 2, java.math.RoundingMode.HALF_UP);
            plans.add(m("termNum", t, "terms", t, "interestRate", p.interestRate, "totalFee", ms(fee), "totalFees", ms(fee),
                    "totalRepay", ms(total), "repayPerMonth", ms(perMonth)));
        }
        return m("loanPlanDomainList", plans);
    }

    private Object recvAccount(BackendServer.Req r) throws Exception {
        Store.BankCard c = st.mainCard(r.user);
        if (c == null) throw fail("请先绑定银行卡");
        return m("mainBankCardNo", c.bankcardNo, "bankLogo", c.bankLogo, "bankName", c.bankName, "bankNo", c.bankNo,
                "bindCardStatus", "1", "mainAlipayAccount", "", "paywayChannel", r.user.yqbSigned ? "0" : "1");
    }

    private Object loanOrder(BackendServer.Req r) throws Exception {
        Store.LoanOrder o = st.loanOrders.get(r.str("orderId"));
        if (o == null) throw fail("订单不存在");
        return o;
    }

    private Store.Loan newLoan(Store.User u, Store.Product p, BigDecimal money, int term, String repaymentType,
                               String revOrderId) throws BackendServer.ApiError {
        if (st.mainCard(u) == null) throw fail("请先绑定银行卡");
        Store.SysPara sw = st.sysParas.get(1109);
        if (sw != null && !"0".equals(sw.paraValue)) throw fail("1006005", "暂不支持在APP内借款");
        if (money.signum() <= 0) throw fail("请输入借款金额");
        if (term <= 0) throw fail("请选择借款期限");
        Store.CreditLine c = st.creditLine(u.userId, p.productId);
        if (c == null && "1".equals(p.isAutoCredit)) c = st.grantCredit(u.userId, p, bd(p.maxAmount), String.valueOf(term), repaymentType);
        if (c == null) throw fail("4003006", "您暂无该产品的可用额度");
        if (money.compareTo(bd(c.canBorrowTotalAmount)) > 0) throw fail("4003007", "借款金额超过可用额度");
        Store.LoanOrder o = revOrderId == null ? null : st.loanOrders.get(revOrderId);
        return st.createLoan(u, p, money, term, repaymentType == null || repaymentType.isEmpty() ? c.repaymentType : repaymentType,
                o != null ? o.leagueName : null, revOrderId);
    }

    private Object drawdown(BackendServer.Req r) throws Exception {
        Store.Product p = product(r.str("productId"));
        String rev = r.str("revOrderId");
        Store.Loan l = newLoan(r.user, p, bd(r.str("money")), r.integer("term", 0), null,
                rev.isEmpty() || "-1".equals(rev) ? null : rev);
        return m("receiptId", l.receiptId);
    }

    private Object autoCredit(BackendServer.Req r) throws Exception {
        Store.Product p = product(r.str("productId"));
        BigDecimal amount = bd(r.str("loanAmount"));
        if (amount.compareTo(bd(p.maxAmount)) > 0) throw fail("借款金额超过产品上限");
        if (st.creditLine(r.user.userId, p.productId) == null) {
            st.grantCredit(r.user.userId, p, bd(p.maxAmount), r.str("loanDatelimit"), r.str("repaymentType"));
        }
        return m();
    }

    private Object loanSubmit(BackendServer.Req r) throws Exception {
        Store.Product p = product(r.str("productId"));
        s.account.verifyPayPassword(r.user, r.str("password"), "9501007");
        String rev = r.str("revOrderId");
        Store.Loan l = newLoan(r.user, p, bd(r.str("money")), r.integer("term", 0), r.str("repayment_type"),
                rev.isEmpty() || "-1".equals(rev) ? null : rev);
        return m("receiptId", l.receiptId);
    }

    private Object cancelApply(BackendServer.Req r) throws Exception {
        String id = r.str("receiptId");
        for (Store.ApplyRecord a : st.applyRecords) {
            if (a.id.equals(id) && a.userId.equals(r.user.userId) && "0".equals(a.confirmStatus)) {
                a.confirmStatus = "3";
                a.confirmStatusCn = "已取消";
                return m();
            }
        }
        for (Store.PiecesRecord a : st.piecesRecords) {
            if (a.id.equals(id) && a.userId.equals(r.user.userId) && "0".equals(a.status)) {
                a.status = "3";
                a.statusCn = "已取消";
                return m();
            }
        }
        throw fail("没有可取消的申请");
    }

    // ------------------------------------------------------------------ loans

    private Object loanRecords(BackendServer.Req r) {
        List<Store.Loan> list = new ArrayList<>();
        for (Store.Loan l : loansOf(r.user)) {
            if ("0".equals(r.str("queryStatus")) && "已结清".equals(l.receiptStatus)) continue;
            if (r.has("productId") && !l.productId.equals(r.str("productId"))) continue;
            list.add(l);
        }
        return m("pager", pager(list, r.integer("page", 1), rows(r, 20)));
    }

    private static long epochMs(LocalDate d) {
        return d.atStartOfDay(ZoneId.of("Asia/Shanghai")).toInstant().toEpochMilli();
    }

    private static String planStatus(Store.Plan p) {
        return p.settled ? "2" : p.paid.signum() > 0 ? "1" : "0";
    }

    private Object loanDetail(BackendServer.Req r) throws Exception {
        Store.Loan l = loan(r, r.str("receiptId"));
        st.refresh(l);
        LocalDate t = Store.today();
        List<Map<String, Object>> items = new ArrayList<>();
        BigDecimal principalBal = Store.ZERO;
        for (Store.Plan p : l.plans) {
            if (!p.settled) principalBal = principalBal.add(p.principal);
        }
        BigDecimal bal = principalBal;
        for (Store.Plan p : l.plans) {
            bal = p.settled ? bal : bal.subtract(p.principal);
            items.add(m("repayDate", String.valueOf(epochMs(p.dueDate)), "principal", ms(p.principal),
                    "totalRepay", ms(p.total(t)), "totalFees", ms(p.fee), "totalFine", ms(p.fine(t)),
                    "principalBalance", ms(bal.max(Store.ZERO)), "repayPlanStatus", planStatus(p),
                    "fourStatus", p.fine(t).signum() > 0 ? "1" : "0"));
        }
        Store.Product prod = st.products.get(l.productId);
        Map<String, Object> pg = pager(items, 1, Math.max(items.size(), 1));
        return m("receiptId", l.receiptId, "receiptNo", l.receiptNo, "productName", l.productName,
                "productType", l.productType, "legueName", l.legueName, "revAccount", l.cardNo, "revAccountLogo", l.cardLogo,
                "receiptDate", l.receiptDate, "receiptStatus", l.receiptStatus, "overdueStatus", l.overdueStatus,
                "termNumber", l.termNumber, "repaymentType", l.repaymentType, "repaymentTypeCn", Store.repaymentTypeCn(l.repaymentType),
                "receiptRate", prod != null ? prod.interestRate : l.monthlyRate, "unRepay", l.currentBalance,
                "receiptBalance", l.principalBalance, "repaymentCardNo", l.cardNo, "repaymentCardLogo", l.cardLogo,
                "repaymentBankMobile", l.cardMobile, "accountLogo", l.cardLogo, "fourStatus", l.fourStatus,
                "isReceipt", l.isReceipt, "pager", pg);
    }

    private boolean pendingRepay(Store.Loan l) {
        for (Store.RepayApply a : st.repayApplies.values()) if (a.receiptId.equals(l.receiptId) && !a.done) return true;
        return false;
    }

    private Object loanStatus(BackendServer.Req r) throws Exception {
        Store.Loan l = loan(r, r.str("receiptId"));
        st.refresh(l);
        return m("loanStatus", "已结清".equals(l.receiptStatus) || "0".equals(l.overdueStatus) || pendingRepay(l));
    }

    /** Unpaid instalments due today or earlier, plus the next one; the "current" repayment of a loan. */
    private List<Store.Plan> currentPlans(Store.Loan l) {
        LocalDate t = Store.today();
        List<Store.Plan> out = new ArrayList<>();
        for (Store.Plan p : l.plans) {
            if (p.settled) continue;
            if (!p.dueDate.isAfter(t) || out.isEmpty() || !out.get(out.size() - 1).dueDate.isAfter(t)) {
                out.add(p);
                if (p.dueDate.isAfter(t)) break;
            }
        }
        return out;
    }

    /** CurrentPayment (ychbfx_data): what is due now for a loan. */
    private Map<String, Object> currentPayment(Store.Loan l) {
        st.refresh(l);
        LocalDate t = Store.today();
        BigDecimal principal = Store.ZERO, fee = Store.ZERO, fine = Store.ZERO, paid = Store.ZERO;
        String date = "";
        for (Store.Plan p : currentPlans(l)) {
            principal = principal.add(p.principal);
            fee = fee.add(p.fee);
            fine = fine.add(p.fine(t));
            paid = paid.add(p.paid);
            date = p.dueDate.toString();
        }
        BigDecimal total = principal.add(fee).add(fine).subtract(paid).max(Store.ZERO);
        BigDecimal min = fee.add(fine).subtract(paid).max(Store.ZERO);
        // a part payment goes to fees first, then fines, then principal: report what is still due of each
        BigDecimal feeDue = fee.subtract(paid).max(Store.ZERO), fineDue = min.subtract(feeDue);
        return m("totalAmount", ms(total), "principalAmount", ms(total.subtract(min)), "feeAmout", ms(feeDue),
                "overdueAmount", ms(fineDue),
                "minRepayAmount", ms(min), "breakFees", "0.00", "currRepayDate", date);
    }

    private BigDecimal breakFees(Store.Loan l) {
        return Store.money(bd(l.principalBalance).multiply(new BigDecimal("0.01")));
    }

    /** One merged receipt object for 4002012 / 4002069 / LOBDA3040018 / LOBDA4002008 (§2.5). */
    private Object receiptInfo(BackendServer.Req r) throws Exception {
        Store.Loan l = loan(r, r.str("receiptId"));
        st.refresh(l);
        LocalDate t = Store.today();
        BigDecimal fee = Store.ZERO, fine = Store.ZERO;
        String date = "";
        for (Store.Plan p : currentPlans(l)) {
            fee = fee.add(p.fee);
            fine = fine.add(p.fine(t));
            date = p.dueDate.toString();
        }
        BigDecimal principal = bd(l.principalBalance), brk = breakFees(l), derate = Store.ZERO;
        // early payoff waives the fees of the instalments not yet due (app: 提前还款可减免费息 = derate - break fees)
        for (Store.Plan p : l.plans) if (!p.settled && !currentPlans(l).contains(p)) derate = derate.add(p.fee);
        BigDecimal total = principal.add(fee).add(fine).add(brk);
        return m("fileUrl", st.base + "/file/contract/" + l.receiptId + ".pdf", "sponsorType", l.sponsorType,
                "currRepayDate", date, "principalAmount", ms(principal), "feeAmout", ms(fee.add(fine)),
                "totalAmount", ms(total), "breakFees", ms(brk), "derateFees", ms(derate), "loanStatus", pendingRepay(l),
                "completeStep", r.user != null ? r.user.completeStep : "3", "pager", pager(new ArrayList<>(), 1, 1));
    }

    private Object transactions(BackendServer.Req r) {
        String status = r.str("status");
        List<Store.Txn> list = new ArrayList<>();
        for (Store.Txn x : st.txns) {
            if (!x.userId.equals(r.user.userId)) continue;
            if ("1".equals(status) && !"借款".equals(x.transType)) continue;
            if ("2".equals(status) && "借款".equals(x.transType)) continue;
            list.add(x);
        }
        return m("pager", pager(list, r.integer("page", 1), rows(r, 20)));
    }

    // ------------------------------------------------------------------ repayment

    private Map<String, Object> paymentItem(Store.Plan p) {
        Store.Loan l = p.loan;
        LocalDate t = Store.today();
        boolean overdue = p.fine(t).signum() > 0;
        return m("planId", p.planId, "receiptId", l.receiptId, "loanProductName", l.productName,
                "termOrder", String.valueOf(p.termOrder), "loanTerm", String.valueOf(l.plans.size()),
                "repaymentDate", p.dueDate.toString(), "totalAmount", ms(p.remaining(t)),
                "fourKind", overdue ? "1" : "0", "fourKindCn", overdue ? "逾期" : "");
    }

    private Object dueList(BackendServer.Req r) {
        List<Store.Plan> plans = new ArrayList<>();
        for (Store.Loan l : loansOf(r.user)) for (Store.Plan p : l.plans) if (!p.settled) plans.add(p);
        plans.sort((a, b) -> a.dueDate.compareTo(b.dueDate));
        List<Map<String, Object>> items = new ArrayList<>();
        for (Store.Plan p : plans) items.add(paymentItem(p));
        return m("pager", pager(items, r.integer("page", 1), rows(r, 20)));
    }

    private Store.Plan plan(BackendServer.Req r, String planId) throws BackendServer.ApiError {
        for (Store.Loan l : st.loans) {
            if (!l.userId.equals(r.user.userId)) continue;
            for (Store.Plan p : l.plans) if (p.planId.equals(planId)) return p;
        }
        throw fail("还款计划不存在");
    }

    private Object paymentDetail(BackendServer.Req r) throws Exception {
        Store.Plan p = plan(r, r.str("planId"));
        Store.Loan l = p.loan;
        st.refresh(l);
        LocalDate t = Store.today();
        Store.Plan older = null;
        for (Store.Plan x : l.plans) {
            if (x == p) break;
            if (!x.settled && x.dueDate.isBefore(t)) {
                older = x;
                break;
            }
        }
        Map<String, Object> out = paymentItem(p);
        out.putAll(m("toPlanId", older != null ? older.planId : p.planId, "receiptDate", l.receiptDate,
                "principalAmount", ms(p.principal), "feeAmout", ms(p.fee), "overdueAmount", ms(p.fine(t)),
                "repaymentType", l.repaymentType, "repaymentTypeCn", Store.repaymentTypeCn(l.repaymentType),
                "repaymentCardNo", l.cardNo, "repaymentCardLogo", l.cardLogo, "repaymentBankMobile", l.cardMobile,
                "bankMobile", l.cardMobile, "isRepayment", older != null ? "0" : "1", "creditType", "1",
                "creditTypeCn", "信用", "defaultStatus", "0", "productType", l.productType,
                "repaymentCompanyName", "平台", "repaymentStatus", planStatus(p),
                "repaymentStatusCn", p.settled ? "已还" : "待还"));
        return out;
    }

    private Object paymentPlan(BackendServer.Req r) throws Exception {
        Store.Loan l = null;
        if (r.has("receiptId")) {
            l = loan(r, r.str("receiptId"));
        } else {
            for (Store.Loan x : loansOf(r.user)) if (l == null && !"已结清".equals(x.receiptStatus)) l = x;
            if (l == null && !loansOf(r.user).isEmpty()) l = loansOf(r.user).get(0);
            if (l == null) throw fail("暂无借款");
        }
        st.refresh(l);
        LocalDate t = Store.today();
        List<Map<String, Object>> items = new ArrayList<>();
        boolean currentMarked = false;
        BigDecimal unpaidFees = Store.ZERO;
        for (Store.Plan p : l.plans) {
            if (!p.settled) unpaidFees = unpaidFees.add(p.fee);
            String planStatus = "0";
            if (!p.settled && !currentMarked) {
                planStatus = "1";
                currentMarked = true;
            }
            items.add(m("repayDate", p.dueDate.toString(), "principal", ms(p.principal), "totalRepay", ms(p.total(t)),
                    "totalFees", ms(p.fee), "totalFine", ms(p.fine(t)), "totalDerate", "0.00",
                    "repayPlanStatus", p.settled ? "2" : "0", "planStatus", planStatus,
                    "fourStatus", p.fine(t).signum() > 0 ? "1" : "0"));
        }
        // the plan screen shows totalAmount as 待还总额 (still owed) and feeAmout as the fees in it
        return m("productName", l.productName, "totalAmount", l.currentBalance, "feeAmout", ms(unpaidFees),
                "overdueAmount", l.totalFine, "pager", pager(items, 1, Math.max(items.size(), 1)));
    }

    private Object repayApply(BackendServer.Req r) throws Exception {
        Store.Loan l = loan(r, r.str("receiptId"));
        st.refresh(l);
        if ("已结清".equals(l.receiptStatus)) throw fail("该借款已结清");
        s.account.verifyPayPassword(r.user, r.str("tradePwd"), "9501007");
        boolean early = "1".equals(r.str("earlyStatus"));
        BigDecimal amount = bd(r.str("repaymentAmount"));
        if (amount.signum() <= 0) throw fail("请输入还款金额");
        BigDecimal max = early ? bd(((Map<?, ?>) receiptInfo(r)).get("totalAmount").toString()) : bd(l.currentBalance);
        if (amount.compareTo(max) > 0) throw fail("还款金额超过应还金额");
        if (early && amount.compareTo(max) < 0) throw fail("提前还款须一次还清应还总额" + Store.ms(max) + "元");
        Store.RepayApply a = new Store.RepayApply();
        a.repayApplyId = "Y" + st.nextId();
        a.receiptId = l.receiptId;
        a.userId = r.user.userId;
        a.amount = amount;
        a.early = early;
        st.repayApplies.put(a.repayApplyId, a);
        return m("repayApplyId", a.repayApplyId);
    }

    private Object repaySms(BackendServer.Req r) throws Exception {
        Store.RepayApply a = st.repayApplies.get(r.str("repayApplyId"));
        if (a == null) throw fail("还款申请不存在");
        if (a.done) throw fail("4002015", "还款申请已处理");
        Store.Loan l = null;
        for (Store.Loan x : st.loans) if (x.receiptId.equals(a.receiptId)) l = x;
        String mobile = l != null && !l.cardMobile.isEmpty() ? l.cardMobile : st.userById(a.userId).mobile;
        a.tattedId = st.sendSms(mobile, 5);
        return m("tattedId", a.tattedId);
    }

    private Object repayConfirm(BackendServer.Req r) throws Exception {
        Store.RepayApply a = st.repayApplies.get(r.str("repayApplyId"));
        if (a == null || !a.userId.equals(r.user.userId)) throw fail("还款申请不存在");
        if (a.done) throw fail("4002015", "还款申请已处理");
        String tid = r.has("tattedId") ? r.str("tattedId") : a.tattedId;
        if (tid == null || !tid.equals(a.tattedId) || !st.checkSms(tid, r.str("randomCode"), null, 5)) {
            throw fail("4002043", "验证码错误，验证未通过");
        }
        st.useSms(tid);
        Store.Loan l = loan(r, a.receiptId);
        LocalDate t = Store.today();
        if (a.early) {
            for (Store.Plan p : l.plans) {
                if (!p.settled) {
                    p.paid = p.total(t);
                    p.settled = true;
                }
            }
        } else {
            BigDecimal left = a.amount;
            for (Store.Plan p : l.plans) {
                if (p.settled || left.signum() <= 0) continue;
                BigDecimal need = p.remaining(t);
                BigDecimal pay = left.min(need);
                p.paid = p.paid.add(pay);
                left = left.subtract(pay);
                if (p.paid.compareTo(p.total(t)) >= 0) p.settled = true;
            }
        }
        a.done = true;
        BigDecimal principalBefore = bd(l.principalBalance);
        st.refresh(l);
        BigDecimal restored = principalBefore.subtract(bd(l.principalBalance)).max(Store.ZERO);
        Store.CreditLine c = st.creditLine(l.userId, l.productId);
        if (c != null) {
            c.canBorrowTotalAmount = ms(bd(c.canBorrowTotalAmount).add(restored).min(bd(c.contractAmount)));
        }
        st.addTxn(l.userId, l.productName, a.amount, "还款", "还款成功");
        return m("receiptStatus", l.receiptStatus);
    }
}
