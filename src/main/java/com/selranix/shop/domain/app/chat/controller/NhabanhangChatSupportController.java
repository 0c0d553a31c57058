/*
 * Serves GET /nha-ban-hang/chat-support by copying every entry of the map from ChatService.info()
 * into the model and rendering the chat-support template.
 */
package com.selranix.shop.domain.app.chat.controller;

import com.selranix.shop.domain.app.chat.service.chatcontent.ChatService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/nha-ban-hang")
public class NhabanhangChatSupportController {

    @Autowired
    ChatService chatService;

    @GetMapping("/chat-support")
    public String index(Model model) {
        // Each map key becomes a model attribute name holding its string value.
        Map<String,String> map = chatService.info();
        model.addAllAttributes(map);
        return "lte/user/chat/chat-support";
    }

}
