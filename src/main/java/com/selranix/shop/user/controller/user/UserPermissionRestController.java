/*
 * Returns the lines of a per-role filter file. The role parameter is mapped through
 * RoleConstant.roleMap to a name, which builds the path read by Library.getData.
 */
package com.selranix.shop.user.controller.user;

import constant.RoleConstant;

import java.util.List;

import library.file.Library;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/phan-quyen")
public class UserPermissionRestController {

	@GetMapping("")
	public List<String>getUrl(@RequestParam String role){
		// A role missing from the map gives null, and the concatenation then produces
		// resources/data/filter/null-filter.txt.
		String roleName=RoleConstant.roleMap.get(role);
		String f="resources/data/filter/"+roleName+"-filter.txt";
		System.out.println("load file "+f);
		return Library.getData(f);
	}
}
