/*
 * Takes a chat message sent to /receiver/{username}, stores it as a ChatContent row and then
 * relays it unchanged on /topic/{username}. The stored row's target is the path username and its
 * guest is the one found by the message's full name and phone. The time is the current epoch
 * millis.
 */
package com.selranix.shop.domain.app.chat.controller;

import com.selranix.shop.domain.app.chat.database.ChatContentRepository;
import com.selranix.shop.domain.app.chat.database.GuestRepository;
import com.selranix.shop.domain.app.chat.model.ChatContent;
import com.selranix.shop.domain.app.chat.model.ChatMessage;
import com.selranix.shop.domain.app.chat.model.Guest;

import constant.Tool;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.handler.annotation.DestinationVariable;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.messaging.handler.annotation.SendTo;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Controller;

@Controller
public class WebSocketContoller {

    @Autowired
    private SimpMessagingTemplate messagingTemplate;

    @Autowired
    GuestRepository guestRepository;

    @Autowired
    ChatContentRepository chatContentRepository;

    @SendTo("/topic/{username}")
    @MessageMapping("/receiver/{username}")
    public ChatMessage productIdSubscription(@DestinationVariable String username,
            @Payload ChatMessage chatMessage) {
        System.out.println("username " + username);
        System.out.println("chatMessage " + Tool.gson.toJson(chatMessage));
        // When no guest matches, g is null and is passed to setGuest as it is.
        Guest g = guestRepository.findByFullnameAndPhone(chatMessage.getFullname(), chatMessage.getPhone());
        ChatContent chatContent = new ChatContent();
        chatContent.setTarget(username);
        chatContent.setGuest(g);;
        chatContent.setContent(chatMessage.getContent());
        chatContent.setTime(System.currentTimeMillis());
        // Saving comes before the return, so an exception here ends the handler and the message is
        // not relayed to subscribers.
        chatContentRepository.save(chatContent);
        return chatMessage;

    }
}
