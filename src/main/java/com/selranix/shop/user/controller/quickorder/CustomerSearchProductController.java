/*
 * Serves the quick-order product search page: a non-blank keyword runs a paged Hibernate query
 * over the default user's quick-order products, while a blank one yields an empty list with no
 * pagination. The results are split into parallel arrays of products, unit names and money names,
 * sized for a two-column grid. The model is then filled with categories, the single shipping
 * option, the cart count and the customer identity from the HTTP session. A Hibernate session is
 * opened by hand for the query and is closed in the finally block on every path, after rolling
 * back any transaction still active.
 */
package com.selranix.shop.user.controller.quickorder;

import com.mobile.CheckDevice;
import com.selranix.shop.admin.service.operation.OperationService;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.domain.store.transport.ShippingUnit;
import com.selranix.shop.repository.operation.OperationRepository;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.repository.shippingunit.ShippingUnitRepository;
import com.selranix.shop.user.controller.component.DefaultUser;
import com.selranix.shop.user.controller.form.OrderForm;
import com.selranix.shop.user.service.product.CustomerProductServicePagination;

import constant.OrderConstant;
import constant.Tool;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.TypedQuery;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

import pagination.CalPagination;

@Controller
public class CustomerSearchProductController {

    @Autowired
    ShippingUnitRepository shippingUnitRepository;

    @Autowired
    OperationService operationService;

    @Autowired
    CustomerProductServicePagination customerProductServicePagination;

    @Autowired
    OperationRepository operationRepository;

    @Autowired
    CateRepository cateRepository;

    @Autowired
    SessionFactory sessionFactory;

    @Autowired
    private DefaultUser defaultUser;

    @Autowired
    ProductRepository productRepository;

    /**
     * Returns the menu view name; missing paging parameters default to limit 10 and offset 0, and
     * the keyword is trimmed so a whitespace-only keyword counts as blank.
     */
    @GetMapping("/tim-san-pham")
    public String menu(OrderForm orderForm, Model model, @RequestParam(required = false) String keyword,
                       @RequestParam(required = false) Integer limit,
                       @RequestParam(required = false) Integer offset,
                       @RequestParam(required = false) String sort,
                       HttpSession httpSession,
                       HttpServletRequest request) {
        if (limit == null) limit = 10;
        if (offset == null) offset = 0;
        if (sort == null) sort = "id";
        if (keyword != null) {
            keyword = keyword.trim();
        }

        // Opened manually rather than taken from a Spring-managed context, so the finally block
        // must close it.
        Session session = sessionFactory.openSession();
        try {

        List<Product> listp = null;

        // Timestamp used both as the expiry cut-off for the query and for the category lookup.
        long current=System.currentTimeMillis();

        if (keyword == null || keyword.length() == 0) {
            listp = new ArrayList<>();
            model.addAttribute("pagination", null);
        } else {
            session.beginTransaction();
            // A product matches when it is a quick-order item owned by the default user, its name
            // contains the keyword, and it never expires (-1) or expires after now. It also needs
            // stock left: buy 10 with sale 4, error 1, lostgoods 0 and returnproduct 2 sums to 7,
            // so it qualifies.
            TypedQuery<Product> query = session.createQuery("SELECT p FROM Product p WHERE p.quickorder = :quickorder" +
                    "  AND p.user.username = :username  AND p.name LIKE :keyword  AND ( (p.expired = -1) OR (p.expired > :expired)) " +
                    "\tAND p.buy > (p.sale + p.error + p.lostgoods + p.returnproduct ) " +
                    "ORDER BY p.id DESC")
                    .setParameter("quickorder", true).setParameter("keyword", "%" + keyword + "%").setParameter("expired", current)
                    .setParameter("username", defaultUser.getUsername());
            // Offset is a page index, not a row index: offset 2 with limit 10 reads rows 20 to 29.
            query.setFirstResult(offset * limit);
            query.setMaxResults(limit);
            listp = query.getResultList();
            long count = productRepository.countSearchPublic(defaultUser.getUsername(),true, keyword, current);
            // The keyword is URL-encoded so spaces and non-ASCII letters survive in the pagination
            // links.
            CalPagination p = new CalPagination(count, offset, limit, "/tim-san-pham?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8));
            model.addAttribute("keyword", keyword);
            model.addAttribute("pagination", p);
            model.addAttribute("total", count);
        }

        boolean mobile = CheckDevice.isRequestComingFromAMobileDevice(request);

        // A failed category lookup falls back to an empty list so the page still renders.
        List<Category> categories = null;
        try {
            categories = cateRepository.getCategoryProduct(defaultUser.getUsername(), current, true);
        } catch (Exception exc) {
            categories = new ArrayList<>();
        }

        // Grid layout for two columns: 7 products give row 3 and du 1, one leftover item.
        int size = listp.size();
        int segment = 2;

        int du = size % segment;
        int row = size / segment;
        Product[] arr = new Product[size];

        String[] units = new String[size];
        String[] moneys = new String[size];

        for (int i = 0; i < size; i++) {
            arr[i] = listp.get(i);
        }

        // units and moneys stay index-aligned with items, so the view can read all three at the
        // same position.
        for (int i = 0; i < size; i++) {
            units[i] = arr[i].getUnit().getDisplayName();
            System.out.println(units[i]);
            moneys[i] = arr[i].getMoney().getDisplayName();
        }

        // A failed commit is only printed; the page is still built from the products already
        // loaded.
        try {
            System.out.println("session.getTransaction().commit();");
            session.getTransaction().commit();
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // This is the only shipping option offered, and when it exists its id is preset on the form.
        ShippingUnit su = shippingUnitRepository.findByName("Không vận chuyển");

        List<ShippingUnit> l = new ArrayList<>();
        if (su != null) {
            l.add(su);

            orderForm.setShippingUnitId(su.getId());
        }


        model.addAttribute("shippingUnits", l);
        model.addAttribute("status", OrderConstant.status);
        model.addAttribute("operations", operationRepository.findAll());
        model.addAttribute("items", arr);
        model.addAttribute("segment", segment);
        model.addAttribute("du", du);
        model.addAttribute("row", row);
        model.addAttribute("size", size);
        model.addAttribute("units", units);
        model.addAttribute("moneys", moneys);
        model.addAttribute("keyword", keyword);
        model.addAttribute("title", "Thực đơn");
        model.addAttribute("categories", categories);

        // The cart lives in the session as a product list, and the badge count sums each entry's
        // sale value: sales of 2 and 3 give 5.
        List<Product> tmps = (List<Product>) httpSession.getAttribute("products");
        if (tmps == null) tmps = new ArrayList<>();

        int cart_product = 0;

        for (Product p : tmps) {
            cart_product = (int) (cart_product + p.getSale());
        }
        model.addAttribute("cart_product", cart_product);

        String phone = (String) httpSession.getAttribute("phone");
        String fullname = (String) httpSession.getAttribute("fullname");
        System.out.println("/thuc-don " + phone + " / " + fullname);
        if (phone != null) {
            model.addAttribute("phone", httpSession.getAttribute("phone"));
        }

        // With no name in the session, a generated placeholder name is stored there, so later
        // requests reuse the same name.
        if (fullname != null) {
            model.addAttribute("fullname", fullname);
        } else {
            fullname = Tool.tmpCustomer();
            httpSession.setAttribute("fullname", fullname);

            model.addAttribute("fullname", fullname);
        }

        // The order form is prefilled from the session; phone may be null when none was stored.
        orderForm.setFullname(fullname);
        orderForm.setPhone(phone);

        // Thumbnails are 100px square on mobile devices and 160px square otherwise.
        if (mobile == true) {
            model.addAttribute("image", "width:100px; height:100px");
        } else {
            model.addAttribute("image", "width:160px; height:160px");
        }

        model.addAttribute("mobile", mobile);

        return "lte/user/customer/menu";
        } finally {
            // Rolls back any transaction still open, for example when an exception occurs before
            // the commit.
            if (session.getTransaction().isActive()) {
                session.getTransaction().rollback();
            }
            session.close();
        }
    }

}
