/*
 * Handles a STOMP join on /chat.addUser/{regusername} and sorts senders into three cases. A sender
 * named "admin" with no principal is dropped. Any other sender gets a waiting message naming a
 * staff member from ActiveUserStore, gets a Guest row if none matches the name and phone, and is
 * also pushed to /topic/admin. An "admin" sender with a principal registers that user's full name
 * in the store and gets a matching Guest row. Every accepted join stores the sender as the
 * session's "username" attribute and is broadcast to /topic/public/{regusername}.
 */
package com.selranix.shop.domain.app.chat.controller;

import com.selranix.shop.domain.app.chat.config.ActiveUserStore;
import com.selranix.shop.domain.app.chat.database.GuestRepository;
import com.selranix.shop.domain.app.chat.model.ChatMessage;
import com.selranix.shop.domain.app.chat.model.Guest;
import com.selranix.shop.domain.store.salesman.User;
import com.selranix.shop.repository.UserRepository;

import constant.Tool;

import java.security.Principal;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.handler.annotation.DestinationVariable;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.handler.annotation.Payload;
import org.springframework.messaging.handler.annotation.SendTo;
import org.springframework.messaging.simp.SimpMessageHeaderAccessor;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Controller;

@Controller
public class AddUserChatController {

    @Autowired
    UserRepository userRepository;

    @Autowired
    GuestRepository guestRepository;

    @Autowired
    ActiveUserStore activeUserStore;

    @Autowired
    private SimpMessagingTemplate messagingTemplate;

    @SendTo("/topic/public/{regusername}")
    @MessageMapping("/chat.addUser/{regusername}")
    public ChatMessage addUser(@Payload ChatMessage chatMessage,
            @DestinationVariable String regusername,
            SimpMessageHeaderAccessor headerAccessor,
            Principal principal) {

        // Starts empty so the later isEmpty check treats a connection without a principal as
        // having no logged-in user.
        String username = "";
        System.out.println(Tool.gson.toJson(chatMessage));
        if(principal!=null) {
            username = principal.getName();
            System.out.println("Detect Admin user: "+username);
        }

        // A null sender throws NullPointerException at the equals calls below.
        final String sender  = chatMessage.getSender();
        System.out.println("sender " + sender);
        // "admin" sender without a logged-in user is rejected
        final boolean isAdmin = sender.equals("admin") && (username == null || username.isEmpty());

        if(isAdmin) {
            // A null return value means nothing is sent to the @SendTo topic.
            return null;
        }

        if (!sender.equals("admin")) {                
            // With no registered staff the message asks the guest to leave a note; otherwise the
            // first key the map iterates is named, e.g. {"anna" -> "Anna Le"} yields "nhân viên
            // Anna Le đang chờ hỗ trợ".
            Set<String> users = activeUserStore.getMapuser().keySet();
            if(users.size() == 0) {
                chatMessage.setContent("Vui lòng để lại lời nhắn");
            }else {
                String first = users.iterator().next();
                chatMessage.setContent("nhân viên " + activeUserStore.getMapuser().get(first) + " đang chờ hỗ trợ");                    
            }
            try{
                System.out.println("add user name " + Tool.gson.toJson(chatMessage));
            }catch(Exception e) {

            }

            // Guests are identified by the full name and phone pair; a miss creates one stamped
            // with the current epoch millis, so repeated joins reuse the same row.
            Guest g = guestRepository
                    .findByFullnameAndPhone(chatMessage.getFullname(), chatMessage.getPhone());
            if(g == null) {
                g = new Guest(chatMessage.getFullname(), chatMessage.getPhone(), System.currentTimeMillis());
                g = guestRepository.save(g);
            }
            // Besides the @SendTo reply, a copy goes to /topic/admin so staff receive the
            // newcomer.
            messagingTemplate.convertAndSend("/topic/admin", chatMessage);
        }			
        else {
            try {
                // Runs only for an "admin" sender with a principal name; any failure, such as no
                // user found for that name, is printed and the join still completes below.
                User u = userRepository.findByUsername(username);
                String fullname = u.getFirstName()+" "+u.getLastName();
                // add uses putIfAbsent, so the first full name recorded for a username stays until
                // update or remove changes it.
                activeUserStore.add(username, fullname);
                Guest g = guestRepository
                        .findByFullnameAndPhone(fullname, u.getPhone());
                if(g == null) {
                    g = new Guest(fullname, u.getPhone(), System.currentTimeMillis());
                    g = guestRepository.save(g);
                }
            }catch(Exception exc) {
                exc.printStackTrace();
            }
        }

        // Stores the payload's sender, not the principal name, in the WebSocket session
        // attributes, so it stays with the session after this message.
        headerAccessor.getSessionAttributes().put("username", chatMessage.getSender());

        return chatMessage;
    }
}
