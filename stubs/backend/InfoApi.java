// Stand-in for the app's backend: banners, notices, help, protocols, system parameters, dictionaries, the photo
// upload (plain JSON), and the GET side paths (signable bank list, web pages, images, uploads, contract PDF,
// geocoding, YQB sign page) (§2.7 - §2.9).
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.m;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;

class InfoApi {

    private final BackendServer s;
    private final Store st;

    InfoApi(BackendServer s) {
        this.s = s;
        this.st = s.store;
    }

    void register() {
        s.on(5002007, false, r -> m("advertDomainList", st.banners));
        s.on(5001007, false, r -> m("pager", LoanApi.pager(st.notices, r.integer("page", 1), r.integer("rows", 20))));
        s.on(5004004, false, this::helpList);
        s.on(5007007, false, this::protocol);
        s.on(1001003, false, this::sysPara);
        s.on(1004003, false, this::dictionary);
        s.on(2501010, false, this::upload);
    }

    private Object helpList(BackendServer.Req r) {
        List<Store.Help> list = new ArrayList<>();
        String type = r.str("questionType");
        for (Store.Help h : st.helps) if (type.isEmpty() || "0".equals(type) || type.equals(h.questionType)) list.add(h);
        return m("pager", LoanApi.pager(list, r.integer("page", 1), r.integer("rows", 13)));
    }

    private Object protocol(BackendServer.Req r) throws Exception {
        Store.Protocol p = st.protocols.get(r.str("protocolCode"));
        if (p == null) throw fail("协议不存在");
        return p;
    }

    private Object sysPara(BackendServer.Req r) throws Exception {
        Store.SysPara p = st.sysParas.get(r.integer("paraId", -1));
        if (p == null) throw fail("参数不存在");
        return m("sysParaDomain", p);
    }

    private Object dictionary(BackendServer.Req r) {
        return m("list", st.dicts.getOrDefault(r.str("dictId"), new ArrayList<>()));
    }

    /** MVC2501010: hexString = upper-case hex of gzip(JPEG); stores the image and returns its URL. */
    private Object upload(BackendServer.Req r) throws Exception {
        String hex = r.str("hexString");
        if (hex.isEmpty() || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) throw fail("上传内容为空或格式错误");
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        if (data.length > 2 && (data[0] & 0xff) == 0x1f && (data[1] & 0xff) == 0x8b) {
            try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
                data = BackendServer.readAll(in);
            }
        }
        String id = "U" + st.nextId();
        st.uploads.put(id, data);
        return m("url", st.base + "/upload/" + id + ".jpg");
    }

    // ------------------------------------------------------------------ GET side paths

    boolean side(HttpExchange ex, String method, String path, Map<String, String> q) throws IOException {
        if (path.equals("/daan/bankList")) {
            List<String> pab = new ArrayList<>(), union = new ArrayList<>();
            synchronized (st) {
                for (Store.BankInfo b : st.banks.values()) {
                    union.add(b.name);
                    if (!"ABC".equals(b.code) && !"CMB".equals(b.code)) pab.add(b.name);
                }
            }
            BackendServer.sendJson(ex, BackendServer.GSON.toJson(m("PAB", pab, "UNION", union)));
            return true;
        }
        if (!"GET".equals(method) && !"HEAD".equals(method)) return false;
        if (path.equals("/page/privacy.html")) {
            html(ex, "隐私政策", "<p>我们重视您的个人信息保护。本政策说明我们如何收集、使用、存储和保护您的个人信息，"
                    + "包括手机号、身份信息、银行卡信息、设备信息和位置信息，仅用于为您提供借款、还款及风控服务。</p>"
                    + "<p>未经您的同意，我们不会向第三方提供您的个人信息，法律法规另有规定的除外。</p>");
            return true;
        }
        if (path.equals("/page/activity.html")) {
            html(ex, "新用户专享", "<p>新用户首笔借款享受服务费 8 折优惠。</p>");
            return true;
        }
        if (path.equals("/page/website.html")) {
            html(ex, "官方网站", "<p>本平台为个人用户提供便捷的消费分期与现金借款服务。</p>"
                    + "<p>客服热线 400-000-0000，工作日 9:00-18:00。</p>");
            return true;
        }
        if (path.equals("/page/about.html")) {
            html(ex, "关于我们", "<p>本平台为个人用户提供便捷的消费分期与现金借款服务。</p>");
            return true;
        }
        if (path.startsWith("/page/protocol/")) {
            Store.Protocol p = st.protocols.get(stem(path));
            if (p == null) return notFound(ex);
            html(ex, p.protocolName, "<p>" + p.body + "</p>");
            return true;
        }
        if (path.startsWith("/page/goods/")) {
            Store.Goods g = null;
            for (Store.Goods x : st.goods) if (x.goodsId.equals(stem(path))) g = x;
            if (g == null) return notFound(ex);
            html(ex, g.goodsName, "<img src=\"" + st.img("goods" + g.goodsId) + "\" style=\"width:100%\"/>"
                    + "<p>" + g.remark + "</p><p>价格：" + ("0".equals(g.price) ? "按需借款" : g.price + " 元") + "</p>"
                    + "<p>最低首付：" + g.downPayment + "%</p>");
            return true;
        }
        if (path.startsWith("/img/")) {
            BackendServer.send(ex, 200, "image/png", png(stem(path)));
            return true;
        }
        if (path.startsWith("/upload/")) {
            byte[] data;
            synchronized (st) {
                data = st.uploads.get(stem(path));
            }
            if (data == null) return notFound(ex);
            BackendServer.send(ex, 200, "image/jpeg", data);
            return true;
        }
        if (path.startsWith("/file/contract/")) {
            contract(ex, stem(path));
            return true;
        }
        if (path.equals("/geo/district")) {
            // the nearest of the places this stand-in knows to the given coordinates (lat, lng)
            double lat = parse(q.get("lat")), lng = parse(q.get("lng")), best = Double.MAX_VALUE;
            String dist = "";
            for (String[] p : PLACES) {
                double d = Math.hypot(lat - Double.parseDouble(p[0]), lng - Double.parseDouble(p[1]));
                if (d < best && d < 1.0) {
                    best = d;
                    dist = p[2];
                }
            }
            // GBK bytes with no charset named, as the geo service sends them (the app re-reads ISO-8859-1 text as GBK)
            BackendServer.send(ex, 200, "text/plain", BackendServer.GSON.toJson(m("dist", dist)).getBytes(Charset.forName("GBK")));
            return true;
        }
        if (path.equals("/mzone/bindCardEntry")) {
            Store.User u;
            synchronized (st) {
                u = s.account.completeYqbSign();
            }
            String ret = q.getOrDefault("returnUrl", "");
            String target = ret + (ret.contains("?") ? "&" : "?") + "respCode=" + (u != null ? "api000" : "api999")
                    + "&requestNo=" + q.getOrDefault("requestNo", "") + "&responseMsg=";
            html(ex, "壹钱包绑卡", "<p>" + (u != null ? "签约成功，正在返回…" : "签约失败") + "</p>"
                    + "<script>setTimeout(function(){location.href='" + target.replace("'", "%27") + "';},500);</script>");
            return true;
        }
        return false;
    }

    private static final String[][] PLACES = {{"22.54", "113.93", "广东省,深圳市,南山区"},
            {"22.54", "114.06", "广东省,深圳市,福田区"}, {"23.13", "113.33", "广东省,广州市,天河区"},
            {"30.26", "120.13", "浙江省,杭州市,西湖区"}, {"30.24", "120.17", "浙江省,杭州市,上城区"}};

    private static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static String stem(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    private static boolean notFound(HttpExchange ex) throws IOException {
        BackendServer.send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        return true;
    }

    private static void html(HttpExchange ex, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>";
        BackendServer.send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /** A small solid-colour PNG placeholder whose colour depends on the name (encoded by hand, no AWT). */
    static byte[] png(String name) throws IOException {
        int w = 240, h = 120, rgb = 0x3F51B5 ^ (name.hashCode() & 0x7F7F7F);
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0)
                .put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Contract PDF with Content-Length; honours "Range: bytes=a-b" as DownloadManager2 sends it. */
    private void contract(HttpExchange ex, String receiptId) throws IOException {
        Store.Loan loan = null;
        synchronized (st) {
            for (Store.Loan l : st.loans) if (l.receiptId.equals(receiptId)) loan = l;
        }
        if (loan == null) {
            notFound(ex);
            return;
        }
        byte[] pdf = pdf("Loan contract " + loan.receiptNo + "  amount " + loan.principal + "  terms " + loan.termNumber
                + "  date " + loan.receiptDate);
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", -1);
            int a = Integer.parseInt(ab[0].trim());
            int b = ab.length > 1 && !ab[1].trim().isEmpty() ? Math.min(Integer.parseInt(ab[1].trim()), pdf.length - 1) : pdf.length - 1;
            if (a > b) {
                BackendServer.send(ex, 200, "application/pdf", new byte[0]);
                return;
            }
            byte[] part = java.util.Arrays.copyOfRange(pdf, a, b + 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + pdf.length);
            BackendServer.send(ex, 206, "application/pdf", part);
            return;
        }
        BackendServer.send(ex, 200, "application/pdf", pdf);
    }

    /** A one-page PDF showing one line of ASCII text. */
    static byte[] pdf(String text) {
        String t = text.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 12 Tf 40 780 Td (" + t + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] off = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            off[i] = sb.length();
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : off) sb.append(String.format("%010d 00000 n \n", o));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
