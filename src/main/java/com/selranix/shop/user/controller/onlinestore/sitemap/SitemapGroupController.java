/*
 * Builds one sitemap XML document per request for the online store of the configured default user,
 * and the group parameter picks its contents. A "common-sitemap.xml" group lists fixed links read
 * from a text file, followed by category and blog links. A "product-sitemap<N>.xml" or
 * "page-sitemap<N>.xml" group lists page N of public products or pages, 200 per page. Every URL is
 * the store domain plus a path resolved through UrlService, with the port added unless it is 80 or
 * 443. The filled XmlUrlSet is marshalled with JAXB, and its root element is rewritten into the
 * standard urlset form.
 */
package com.selranix.shop.user.controller.onlinestore.sitemap;

import com.selranix.shop.domain.app.app.Page;
import com.selranix.shop.domain.app.folder.PageParent;
import com.selranix.shop.domain.app.online.OnlineStore;
import com.selranix.shop.domain.store.product.Category;
import com.selranix.shop.domain.store.product.Product;
import com.selranix.shop.repository.onelinestore.OnlineStoreRepository;
import com.selranix.shop.repository.page.PageRepository;
import com.selranix.shop.repository.product.CateRepository;
import com.selranix.shop.repository.product.ProductRepository;
import com.selranix.shop.user.beans.onlinestore.form.XmlUrl;
import com.selranix.shop.user.beans.onlinestore.form.XmlUrlSet;
import com.selranix.shop.user.beans.onlinestore.service.BlogService;
import com.selranix.shop.user.beans.onlinestore.service.CategoryOnlineStoreService;
import com.selranix.shop.user.beans.onlinestore.service.UrlService;

import java.io.StringWriter;
import java.util.List;
import java.util.Optional;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import library.file.Library;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.PageRequest;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/gian-hang")
@RestController
public class SitemapGroupController {

	@Autowired
	private PageRepository pageRepository;

	@Autowired
	private CateRepository cateRepository;

	@Autowired
	private ProductRepository productRepository;

	@Autowired
	OnlineStoreRepository onlineStoreRepository;

	@Autowired
	CategoryOnlineStoreService onlineCategories;

	@Autowired
	BlogService blogService;

	/**
	 * Store owner whose store, products and pages every sitemap describes; the store lookup and
	 * both paged queries filter on it.
	 */
	@Value("${default.user}")
	String username;

	@Autowired
	UrlService urlService;

	/**
	 * Used only to decide whether the store domain needs an explicit ":port" suffix.
	 */
	@Value("${server.port}")
	int port;

	@GetMapping({"/sitemap"})

	public String groupsitemap(@RequestParam String group){

		Optional<OnlineStore> os=onlineStoreRepository.findByUser_Username(username);

		// Without a store for the configured user there is no domain to build URLs from, so the
		// body is empty.
		if(os.isEmpty()){
			return "";
		}

		OnlineStore ol=os.get();

		String url0=ol.getDomain();

		String prefix="";

		// 80 and 443 are the HTTP and HTTPS defaults and are left out; a domain D on port 8080
		// gives the prefix D:8080.
		if(port==80||port==443) {
			prefix = url0;
		}else {
			prefix= url0+":"+port;
		}

		System.out.println("group "+group);

		XmlUrlSet xmlUrlSet=new XmlUrlSet();

		// The three startsWith checks are separate ifs, so a group that matches none of them still
		// yields an empty but well-formed urlset.
		if(group.startsWith("common-sitemap.xml")) {

			String file="resources/data/website/seourl.txt";

			List<String> URLS =Library.getData(file);

			for(String eachLink:URLS){

				// Each line of the file is a path template whose {lang} placeholder is replaced by
				// the store language before getUrl2 resolves it.
				xmlUrlSet.addUrl(new XmlUrl(prefix + urlService.getUrl2(

						eachLink.replace("{lang}",ol.getLanguage())

				), XmlUrl.Priority.HIGH, XmlUrl.getDateTime()));

			}

			List<Category> list=this.onlineCategories.list();

			for(Category eachLink:list){

				xmlUrlSet.addUrl(new XmlUrl(prefix + urlService.getUrl("/nhom-hang/"+eachLink.getId(), ol.getLanguage()), XmlUrl.Priority.HIGH, XmlUrl.getDateTime()));

			}

			List<PageParent> l= this.blogService.list();

			for(PageParent eachLink:l){

				xmlUrlSet.addUrl(new XmlUrl(prefix + urlService.getUrl("/blog/"+eachLink.getPath(), ol.getLanguage()), XmlUrl.Priority.HIGH, XmlUrl.getDateTime()));

			}

		}

		if(group.startsWith("product-sitemap")) {

			// group is "product-sitemap<N>.xml", N is the 1-based page number
			 String arr[]=group.split("sitemap");

			 // For example, "product-sitemap3.xml" splits on "sitemap" into "product-" and
			 // "3.xml", and then on ".xml" leaving "3". A non-numeric remainder makes
			 // Integer.valueOf throw outside the try, so the request fails instead of returning an
			 // empty body.
			 arr=arr[1].split("\\.xml");

			int index=Integer.valueOf(arr[0]);

			// Page N of the sitemap reads zero-based page N-1 of 200 products, matching the page
			// size and numbering the sitemap index uses.
			List<Product> ps = productRepository.findPublicity(username,true,System.currentTimeMillis(), PageRequest.of((index - 1), 200 ));

			for(Product p:ps) {

				String url=prefix + urlService.getUrl("/product?id="+p.getId(),p.getLocale());

				// Items never updated fall back to their creation time for lastmod; a missing
				// creation time is set to now and saved first, so later requests report the same
				// date.
				if(p.getUpdateTime()==null||p.getUpdateTime()==0) {

					if(p.getCreateTime()==null) {
						Long currentTIme =  System.currentTimeMillis();
						p.setCreateTime(currentTIme);
						p=productRepository.save(p);
					}

					xmlUrlSet.addUrl(new XmlUrl(url, XmlUrl.Priority.MEDIUM, XmlUrl.getDateTime(p.getCreateTime())));
					
					continue;
					
				}

				xmlUrlSet.addUrl(new XmlUrl(url, XmlUrl.Priority.MEDIUM, XmlUrl.getDateTime(p.getUpdateTime())));

			}

		}

		if(group.startsWith("page-sitemap")) {

			// group is "page-sitemap<N>.xml", N is the 1-based page number
			String arr[]=group.split("sitemap");

			arr=arr[1].split("\\.xml");

			int index=Integer.valueOf(arr[0]);

			// Same paging as products: page N reads zero-based page N-1 of 200 public pages.
			List<Page> ps=pageRepository.findPublicPage(username, PageRequest.of((index-1),200));

			for(Page p:ps) {

				// The URL path joins the parent folder path and the page alias and is resolved in
				// the page's own locale.
				String url=prefix + urlService.getUrl("/"+p.getPageParent().getPath()+"/"+p.getAlias(),p.getLocale());

				if(p.getUpdateTime()==null||p.getUpdateTime()==0) {

					if(p.getCreateTime()==null) {
						Long currentTIme =  System.currentTimeMillis();
						p.setCreateTime(currentTIme);
						p=pageRepository.save(p);
					}

					xmlUrlSet.addUrl(new XmlUrl(url, XmlUrl.Priority.MEDIUM, XmlUrl.getDateTime(p.getCreateTime())));

					continue;

				}

				xmlUrlSet.addUrl(new XmlUrl(url, XmlUrl.Priority.MEDIUM, XmlUrl.getDateTime(p.getUpdateTime())));

			}

		}

		try {

			JAXBContext context = JAXBContext.newInstance(XmlUrlSet.class);

			Marshaller marshaller = context.createMarshaller();

			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

			StringWriter out = new StringWriter();

			marshaller.marshal(xmlUrlSet, out);

			String xml=out.toString();

			// JAXB writes the sitemap namespace with an ns2 prefix, so the opening tag is replaced
			// by a default-namespace urlset carrying schemaLocation, with the XML declaration
			// placed in front of it.
			xml=xml.replace("<ns2:urlset xmlns:ns2=\"http://www.sitemaps.org/schemas/sitemap/0.9\">",
					"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" + 
							"<urlset xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.sitemaps.org/schemas/sitemap/0.9 http://www.sitemaps.org/schemas/sitemap/0.9/sitemap.xsd\" xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\">"
					);

			xml=xml.replace("</ns2:urlset>", "</urlset>");

			// This removes the marshaller's own declaration, leaving only the one added above; the
			// trim drops the line break it stood on, so the body starts with "<?xml".
			xml=xml.replace("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>", "");

			return xml.trim();

		}

		catch (Exception exc) {

			// Any marshalling failure produces an empty body instead of an error response.
			return "";

		}

	}

}
