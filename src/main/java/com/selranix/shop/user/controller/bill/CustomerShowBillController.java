/*
 * Serves POST /thanh-toan/noi-dung, which renders the printable invoice for the posted order ids
 * of the default user. Each found order is added, its "detect" custom field is collected, and its
 * operation is put into the model. All found orders must share one xaPhuong value, ignoring nulls;
 * otherwise the client is redirected back to the order list. Before the view is returned, a bell
 * sound is played through javax.sound on the machine that runs the server.
 */
package com.selranix.shop.user.controller.bill;

import com.google.gson.reflect.TypeToken;
import com.selranix.shop.domain.store.order.OrderProduct;
import com.selranix.shop.repository.transaction.OrderRepository;
import com.selranix.shop.user.controller.component.DefaultUser;

import constant.Tool;

import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

import validate.CustomerDataBill;

@Controller
@RequestMapping("/thanh-toan")
public class CustomerShowBillController {

    @Autowired
    OrderRepository orderRepository;

    @Autowired
    private DefaultUser defaultUser;


    @PostMapping("/noi-dung")
    public String listOrder(HttpSession httpSession,
                            Model model,
                            HttpServletRequest request,
                            HttpServletResponse response,
                            CustomerDataBill customerDataBill) {

        System.out.println("/thanh-toan/noi-dung");
        System.out.println("orderIds " + customerDataBill.getOrderIds().toString());
        System.out.println(customerDataBill.getPayment());
        System.out.println(customerDataBill.getDetect());

        Set<OrderProduct> orders = new HashSet<>();
        Set<String> detects = new HashSet<>();

        // Copying the ids into a HashSet drops duplicates, so each order is looked up once.
        Set<Long> ids = new HashSet<>(customerDataBill.getOrderIds());

        for (Long id : ids) {

            System.out.println("orderRepository find " + defaultUser.getUsername() + " / " + id);
            Optional<OrderProduct> op = orderRepository.findByOperation_User_UsernameAndId(defaultUser.getUsername(), id);

            if (op.isPresent()) {

                OrderProduct or = op.get();
                System.out.println(or.getBillOfLading().getShippingunit().getName());

                orders.add(or);

                String customfields = or.getCustomfields();

                Map<String, String> map = Tool.gson.fromJson(
                        customfields,
                        new TypeToken<Map<String, String>>() {
                        }.getType());

                detects.add(map.get("detect"));

                // Each match overwrites "operation", so the model keeps the operation of the last
                // order found in set iteration order.
                model.addAttribute("operation", or.getOperation());

            } else {
                System.out.println(defaultUser.getUsername() + " / " + id);
            }
        }

        // receive becomes the first non-null xaPhuong. A later non-null value that differs from it
        // redirects. For example, A, null, A passes, while A, B redirects.
        String receive = null;
        for (OrderProduct item : orders) {

            if (receive == null) {
                if (item.getXaPhuong() != null) {
                    receive = item.getXaPhuong();
                }
            } else {

                String newReceive = item.getXaPhuong();

                if (newReceive != null) {
                    if (!receive.equals(newReceive)) {
                        return "redirect:/thanh-toan/don-hang";
                    }
                }

            }

        }

        model.addAttribute("orders", orders);
        model.addAttribute("receive", receive);
        model.addAttribute("payment", customerDataBill.getPayment());
        // Distinct detect values are joined with commas. A missing key contributes the text
        // "null".
        model.addAttribute("detects", String.join(",", detects));
        // The listener closes the clip when playback stops. Any failure, such as a missing
        // resource or no audio device, is swallowed, so the invoice still renders.
        try (AudioInputStream audioIn = AudioSystem.getAudioInputStream(getClass().getResource("/data/mixkit-bell-notification-933.wav"))) {
            Clip clip = AudioSystem.getClip();
            clip.addLineListener(event -> {
                if (event.getType() == LineEvent.Type.STOP) {
                    clip.close();
                }
            });
            clip.open(audioIn);
            clip.start();

        } catch (Exception ignored) {

        }

        return "lte/user/order/customer-invoice-print";
    }
}
