/*
 * Answers by path suffix once the session cookie matches: jcaptcha gives a PNG, reportViewer gives
 * a PDF, and other paths need method=pesquisar before pesquisar builds the page. Fields missing
 * for a plate or CPF fall back to the padrao entries.
 */
package ecrv;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * STAND-IN for the São Paulo e-CRV web site, which can't be reached from here. It serves, over
 * plain HTTP on this machine, the pages the server's parsers read, built from the data file
 * dados.properties, and issues and excludes fichas cadastrais in memory. Signing in with the
 * operator's certificate is a plain stand-in too: on start a new session cookie is written into
 * the session file; a request without it gets the login page.
 *
 * Usage: SiteEcrv <port> <data file> <session file>
 */
public class SiteEcrv
{
    private static final String CABECALHO = "<html lang='pt-BR'><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\">"
        + "<title>e-CRV</title><script type=\"text/javascript\">var errors = new Array(); var sistema = 'e-CRV';</script></head><body>\n";

    private final Properties dados = new Properties();
    private final String sessao = "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "");
    // Fichas issued: plate -> "number/year;dd/mm/yyyy"
    private final Map<String, String> fichas = new HashMap<String, String>();
    private int proximaFicha;
    private String ultimaFicha;
    private HttpServer http;

    public static void main(String[] args) throws Exception
    {
        iniciar(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("e-CRV stand-in on port " + args[0] + ", session in " + args[2]);
    }

    public static SiteEcrv iniciar(int porta, String arquivoDados, String arquivoSessao) throws Exception
    {
        SiteEcrv site = new SiteEcrv();
        site.dados.load(new InputStreamReader(new FileInputStream(arquivoDados), StandardCharsets.UTF_8));
        site.proximaFicha = Integer.parseInt(site.dados.getProperty("proximaFicha"));
        for (String placa : site.dados.getProperty("veiculos").split(","))
            if (site.dados.getProperty(placa + ".ficha") != null)
                site.fichas.put(placa, site.dados.getProperty(placa + ".ficha"));
        site.http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        site.http.createContext("/", site::atender);
        site.http.start();
        // The sign-in stand-in: the session the server is to use.
        Files.write(Paths.get(arquivoSessao), site.sessao.getBytes(StandardCharsets.ISO_8859_1));
        return site;
    }

    public void parar()
    {
        http.stop(0);
    }

    private synchronized void atender(HttpExchange troca)
    {
        try
        {
            String caminho = troca.getRequestURI().getPath();
            String corpo = new String(troca.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            Map<String, String> p = parametros(troca.getRequestURI().getRawQuery());
            p.putAll(parametros(corpo));
            String cookie = troca.getRequestHeaders().getFirst("Cookie");
            byte[] resposta;
            String tipo = "text/html; charset=ISO-8859-1";
            if (cookie == null || !cookie.contains(sessao))
                resposta = html("<form name=\"loginForm\" action=\"/gever/login.do\" method=\"post\">Acesso com certificado digital</form>");
            else if (caminho.endsWith("/jcaptcha"))
            {
                resposta = captcha();
                tipo = "image/png";
            }
            else if (caminho.endsWith("/reportViewer"))
            {
                resposta = planilhaRenavam();
                tipo = "application/pdf";
            }
            else if (!"pesquisar".equals(p.get("method")))
                resposta = html("<form method=\"post\" action=\"" + caminho + "\">Pesquisa</form>");
            else if (p.getOrDefault("captchaResponse", "").trim().isEmpty())
                resposta = html(erroJs("O Captcha é de preenchimento obrigatório."));
            else
                resposta = html(pesquisar(caminho, p));
            troca.getResponseHeaders().set("Content-Type", tipo);
            troca.sendResponseHeaders(200, resposta.length);
            OutputStream out = troca.getResponseBody();
            out.write(resposta);
            out.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            troca.close();
        }
    }

    private String pesquisar(String caminho, Map<String, String> p) throws Exception
    {
        if (caminho.endsWith("/baseEstadual.do"))
        {
            if (!p.get("placa").isEmpty() && !p.get("chassi").isEmpty())
                return erroJs("Somente deve ser preenchido a Placa ou o Chassi.");
            String placa = p.get("placa").isEmpty() ? buscar("chassi", p.get("chassi")) : buscar(null, p.get("placa"));
            return placa == null ? naoEncontrado() : baseEstadual(placa);
        }
        if (caminho.endsWith("/bloqueiosAtivos.do"))
        {
            String placa = buscar("chassi", p.get("chassi"));
            if (placa == null)
                return naoEncontrado();
            return "2".equals(p.get("opcaoPesquisa")) ? renajud(placa) : bloqueiosDetran(placa);
        }
        if (caminho.endsWith("/renainf/placa.do"))
        {
            String placa = buscar(null, p.get("placa"));
            return placa == null ? naoEncontrado() : renainf(placa, lista(placa, "infracoes"));
        }
        if (caminho.endsWith("/renainf/orgao.do"))
            return renainfOrgao(p.get("codOrgaoAutuador").trim(), p.get("numAutoInfracao").trim(), p.get("codInfracao").trim());
        if (caminho.endsWith("/bin/cadVeiculo.do"))
        {
            String opcao = p.get("opcao");
            String placa = "1".equals(opcao) ? buscar("chassi", p.get("valor"))
                : "4".equals(opcao) ? buscar("renavam", p.get("valor")) : buscar(null, p.get("placa"));
            return placa == null ? naoEncontrado() : bin(placa);
        }
        if (caminho.endsWith("/excluirfichacadastral.do"))
            return excluirFicha(p.get("numeroFicha").trim(), p.get("anoFicha").trim());
        if (caminho.endsWith("/condutor.do"))
            return condutor(p.get("cpf").trim());
        if (caminho.endsWith("/transferencia.do"))
        {
            String placa = "1".equals(p.get("chave")) ? buscar("chassi", p.get("valor")) : buscar(null, p.get("valor"));
            return placa == null ? naoEncontrado() : transferencia(placa);
        }
        return erroJs("[99] Pagina nao encontrada.");
    }

    /* ---------------- pages ---------------- */

    private String baseEstadual(String placa)
    {
        String[] r = restricoes(placa);
        return "<table>"
            + c("35%", "Placa", "15%", placa) + c("25%", "Chassi", "25%", v(placa, "chassi"))
            + c("35%", "Munic&iacute;pio de Emplacamento", "15%", v(placa, "municipio")) + c("25%", "UF", "25%", v(placa, "uf"))
            + c("35%", "Proced&ecirc;ncia do Ve&iacute;culo", "15%", v(placa, "procedencia"))
            + c("25%", "Situa&ccedil;&atilde;o do Ve&iacute;culo", "25%", v(placa, "situacao"))
            + c("35%", "Data da &Uacute;ltima Atualiza&ccedil;&aacute;o", "15%", v(placa, "atualizacao"))
            + c("25%", "Cor", "25%", v(placa, "cor")) + c("35%", "Marca", "15%", v(placa, "marca"))
            + c("35%", "Ano Fab.", "15%", v(placa, "anoFabricacao")) + c("25%", "Ano Modelo", "25%", v(placa, "anoModelo"))
            + c("35%", "Combust&iacute;vel", "15%", v(placa, "combustivel")) + c("25%", "Tipo", "25%", v(placa, "tipo"))
            + c("35%", "Categoria", "15%", v(placa, "categoria"))
            + c("35%", "Restri&ccedil;&atilde;o1", "65%", r[0]) + c("35%", "Restri&ccedil;&atilde;o2", "65%", r[1])
            + c("35%", "Restri&ccedil;&atilde;o3", "65%", r[2]) + c("35%", "Restri&ccedil;&atilde;o4", "65%", r[3])
            + c("35%", "Nome do Propriet&aacute;rio", "65%", v(placa, "proprietario"))
            + c("35%", "D&eacute;bitos IPVA Licenciamento", "65%", v(placa, "debitoIpva"))
            + c("35%", "D&eacute;bitos Multas", "65%", v(placa, "debitoMultas"))
            + c("35%", "Valor Total D&eacute;bito IPVA", "15%", v(placa, "valorIpva"))
            + c("35%", "Valor Total D&eacute;bito Licenciamento", "15%", v(placa, "valorLicenciamento"))
            + c("35%", "Valor Total D&eacute;bito Multas", "15%", v(placa, "valorMultas"))
            + c("35%", "Valor Total DPVAT", "15%", v(placa, "valorDpvat"))
            + c("35%", "Tipo de Transa&ccedil;&atilde;o", "65%", v(placa, "transacao"))
            + c("35%", "Restri&ccedil;&atilde;o Financeira", "65%", v(placa, "restricaoFinanceira"))
            + c("35%", "Nome do Agente Financeiro", "65%", v(placa, "agente"))
            + c("35%", "CPF/CNPJ Financ", "65%", v(placa, "cpfFinanciado"))
            + c("35%", "Nome do Financiado", "65%", v(placa, "financiado"))
            + c("35%", "Data inclus&atilde;o de intens&atilde;o / troca financ ", "65%", v(placa, "dataInclusao"))
            + "</table>";
    }

    private String bloqueiosDetran(String placa)
    {
        String[] bloqueios = lista(placa, "bloqueios");
        if (bloqueios.length == 0)
            return erroJs("[25] Nao existem bloqueios ativos para o veiculo.");
        StringBuilder s = new StringBuilder("Dados de Consulta a Bloqueios DETRAN&nbsp;<table>" + c("40%", "Chassi", "60%", v(placa, "chassi")));
        String[] rotulos = { "Tipo de Bloqueio", "Data de Inclus&atilde;o", "N&uacute;mero do Of&iacute;cio", "Ano do Of&iacute;cio",
            "N&uacute;mero do Processo", "Ano do Processo", "N&uacute;mero do Protocolo", "Ano do Protocolo", "Munic&iacute;pio", "Motivo" };
        return s + linhas(rotulos, bloqueios) + "</table>";
    }

    private String renajud(String placa)
    {
        String[] restricoes = lista(placa, "renajud");
        StringBuilder s = new StringBuilder("Dados de Consulta a Bloqueios RENAJUD&nbsp;<table>"
            + c("16%", "Placa", "16%", placa) + c("16%", "Munic&iacute;pio da Placa", "34%", v(placa, "municipio"))
            + c("16%", "Chassi", "34%", v(placa, "chassi"))
            + c("43%", "Quantidade de Ocorr&ecirc;ncias", "57%", String.valueOf(restricoes.length)));
        String[] rotulos = { "Data de Inclus&atilde;o", "Hora de Inclus&atilde;o", "Tipo de Restri&ccedil;&atilde;o Judicial",
            "C&oacute;digo do Tribunal", "C&oacute;digo do &Oacute;rg&atilde;o Judicial", "N&uacute;mero do Processo", "Nome do &Oacute;rg&atilde;o Judicial" };
        return s + linhas(rotulos, restricoes) + "</table>";
    }

    private String renainf(String placa, String[] infracoes)
    {
        StringBuilder s = new StringBuilder("<table>" + c("20%", "Placa", "30%", placa) + c("20%", "UF de Emplacamento", "30%", v(placa, "uf"))
            + c("20%", "Quantidade de Ocorr&ecirc;ncias", "30%", String.valueOf(infracoes.length)) + "</table>\n<table>");
        if (infracoes.length == 1)
        {
            // One occurrence: the page shows its details instead of the list.
            String[] f = infracoes[0].split(";");
            return s + c("30%", "&Oacute;rg&atilde;o Autuador", "70%", f[0]) + c("30%", "Auto de Infra&ccedil;&atilde;o", "70%", f[1])
                + c("30%", "C&oacute;digo da Infra&ccedil;&atilde;o", "70%", f[2]) + c("30%", "Data da Infra&ccedil;&atilde;o", "70%", f[3])
                + c("30%", "CRLV", "70%", f[4]) + "</table>";
        }
        for (String infracao : infracoes)
        {
            String[] f = infracao.split(";");
            s.append("<tr><td><a href=\"orgao.do?method=pesquisar&amp;codOrgaoAutuador=" + f[0] + "\"><img src=\"/GVR/imagens/bt_pesquisar.gif\" border=\"0\" /> </a></td>");
            s.append("<td style=\"width=20%\">" + f[0] + "</td><td style=\"width=20%\">" + f[1] + "</td><td style=\"width=20%\">" + f[2]
                + "</td><td style=\"width=20%\">" + f[3] + "</td><td style=\"width=15%\">" + f[4] + "</td></tr>\n");
        }
        return s + "</table>";
    }

    private String renainfOrgao(String orgao, String auto, String codigo)
    {
        for (String placa : dados.getProperty("veiculos").split(","))
            for (String infracao : lista(placa, "infracoes"))
                if (infracao.startsWith(orgao + ";" + auto + ";" + codigo + ";"))
                    return renainf(placa, new String[] { infracao });
        return erroJs("[30] Infracao nao encontrada.");
    }

    private String bin(String placa)
    {
        boolean furto = Boolean.parseBoolean(v(placa, "furto"));
        String[] r = restricoes(placa);
        String classe = furto ? "<span class=\"fonte_legend\" >" : "<span class=\"texto_menor\">";
        return (furto ? "<p>Ve&iacute;culo com ocorr&ecirc;ncia de furto/roubo</p>" : "") + "<table>"
            + c("25%", "Placa", "30%", placa) + c("25%", "Munic&iacute;pio", "20%", v(placa, "municipio"))
            + c("25%", "Chassi", "30%", v(placa, "chassi")) + c("25%", "UF", "20%", v(placa, "uf"))
            + c("25%", "Renavam", "30%", v(placa, "renavam")) + c("25%", "N&uacute;mero do Motor", "20%", v(placa, "motor"))
            + c("25%", "Situa&ccedil;&atilde;o do Ve&iacute;culo", "20%", v(placa, "situacao"))
            + c("25%", "Proced&ecirc;ncia do Ve&iacute;culo", "20%", v(placa, "procedencia"))
            + c("25%", "CPF/CNPJ Faturado", "20%", v(placa, "faturado"))
            + c("15%", "Tipo", "20%", v(placa, "tipo")) + c("18%", "Combust&iacute;vel", "colspan=\"3\"", v(placa, "combustivel"))
            + c("15%", "Cor", "20%", v(placa, "cor")) + c("18%", "Marca", "colspan=\"3\"", v(placa, "marca"))
            + c("15%", "Ano Modelo", "20%", v(placa, "anoModelo")) + c("18%", "Ano Fabrica&ccedil;&atilde;o", "colspan=\"3\"", v(placa, "anoFabricacao"))
            + c("25%", "Tipo de Remarca&ccedil;&atilde;o de Chassi", "20%", v(placa, "remarcacao"))
            + "<tr><td width=\"10%\"><span class=\"texto_black2\">Restri&ccedil;&atilde;o</span></td><td width=\"90%\">" + classe + r[0] + "</span></td></tr>\n"
            + c("10%", "", "90%", r[1]) + c("10%", "", "90%", r[2]) + c("10%", "", "90%", r[3])
            + c("25%", "Tipo de Transa&ccedil;&atilde;o", "25%", v(placa, "transacao"))
            + c("25%", "Restri&ccedil;&atilde;o Financeira", "25%", v(placa, "restricaoFinanceira"))
            + c("25%", "Agente Financeiro", "25%", v(placa, "agente")) + c("25%", "Nome do Financiado", "25%", v(placa, "financiado"))
            + c("25%", "CPF/CNPJ Financ", "25%", v(placa, "cpfFinanciado"))
            + c("", "Data Inclus&atilde;o", "", v(placa, "dataInclusao")) + "</table>";
    }

    private String excluirFicha(String numero, String ano)
    {
        for (Map.Entry<String, String> ficha : fichas.entrySet())
            if (ficha.getValue().startsWith(numero.replaceFirst("^0+", "") + "/" + ano + ";"))
            {
                fichas.remove(ficha.getKey());
                String placa = ficha.getKey();
                return "Ficha cadastral exclu&iacute;da<table>" + c("40%", "N&uacute;mero da Ficha Cadastral", "60%", numero)
                    + c("40%", "Tipo de Ficha Cadastral", "60%", "PRC") + c("40%", "Data da Ficha", "60%", ficha.getValue().split(";")[1])
                    + c("40%", "CPF/CNPJ da Ficha", "60%", v(placa, "faturado")) + "</table>";
            }
        return erroJs("[35] Ficha cadastral nao encontrada.");
    }

    private String transferencia(String placa)
    {
        String ficha = fichas.get(placa);
        if (ficha != null)
        {
            String[] f = ficha.split(";")[0].split("/");
            return erroJs("FICHA CADASTRAL JÁ INCLUIDA ANTERIORMENTE: NÚMERO E ANO DA FICHA - " + f[0] + " / " + f[1]);
        }
        Date hoje = new Date();
        fichas.put(placa, (proximaFicha++) + "/" + new SimpleDateFormat("yyyy").format(hoje) + ";" + new SimpleDateFormat("dd/MM/yyyy").format(hoje));
        ultimaFicha = placa;
        return "<form name=\"transferenciaForm\"><table><tr>"
            + "<td width=\"50%\"><span class=\"texto_menor\">Placa</span><br><input type=\"text\" name=\"placa\" maxlength=\"7\" size=\"10\" value=\"" + placa + "\" onkeyup=\"saltaCampo(this)\"></td>"
            + "<td width=\"50%\"><span class=\"texto_menor\">Renavam</span><br><input type=\"text\" name=\"renavam\" maxlength=\"9\" size=\"20\" value=\"" + v(placa, "renavam") + "\" onkeyup=\"saltaCampo(this)\"></td>"
            + "<td width=\"50%\"><span class=\"texto_menor\">Chassi</span><br><input type=\"text\" name=\"chassi\" maxlength=\"22\" size=\"30\" value=\"" + v(placa, "chassi") + "\" onkeyup=\"saltaCampo(this)\"></td>"
            + "<td><input type=\"text\" name=\"ufPlacaAnterior\" size=\"2\" value=\"" + v(placa, "uf") + "\" readonly=\"readonly\"></td>"
            + "</tr></table></form>";
    }

    private String condutor(String cpf)
    {
        if (dados.getProperty(cpf + ".nome") == null)
            return erroJs("[40] Condutor nao encontrado.");
        String[] infracoes = lista(cpf, "infracoes");
        StringBuilder s = new StringBuilder("<table>" + c("18%", "Nome", "", d(cpf, "nome")) + c("18%", "Nome da M&atilde;e", "colspan=\"5\"", d(cpf, "mae"))
            + c("18%", "CPF", "18%", cpf) + c("18%", "Situa&ccedil;&atilde;o Atual", "colspan=\"3\"", d(cpf, "situacao"))
            + c("18%", "Renach", "15%", d(cpf, "renach")) + c("18%", "PGU", "14%", d(cpf, "pgu"))
            + c("18%", "Data de Registro", "17%", d(cpf, "registro"))
            + c("18%", "Situa&ccedil;&atilde;o Cadastral Binco", "colspan=\"4\"", d(cpf, "cadastral"))
            + c("", "Origem", "colspan=\"5\"", d(cpf, "origem")) + c("18%", "Observa&ccedil;&atilde;o do Prontu&aacute;rio", "colspan=\"5\"", d(cpf, "observacao"))
            + c("10%", "Atual", "22%", d(cpf, "categoria")) + c("10%", "Pretendida", "20%", d(cpf, "pretendida"))
            + c("18%", "Data da Habilita&ccedil;&atilde;o", "15%", d(cpf, "habilitacao")) + c("12%", "Validade", "20%", d(cpf, "validade"))
            + c("18%", "Emiss&atilde;o da CNH", "15%", d(cpf, "emissao")) + c("18%", "Data do Exame M&eacute;dico", "15%", d(cpf, "exameMedico"))
            + c("20%", "Resultado", "40%", d(cpf, "resultadoMedico")) + c("40%", "CRM", "60%", d(cpf, "crm"))
            + c("40%", "UF", "60%", d(cpf, "ufCrm")) + c("40%", "Data do Exame Psicot&eacute;cnico", "60%", d(cpf, "examePsico"))
            + c("40%", "Resultado", "60%", d(cpf, "resultadoPsico")) + c("40%", "CRP", "60%", d(cpf, "crp"))
            + c("40%", "Data do Exame Te&oacute;rico", "60%", d(cpf, "exameTeorico"))
            + c("40%", "Data do Exame Pr&aacute;tico", "60%", d(cpf, "examePratico"))
            + "<tr><td width=\"30%\"><span class=\"texto_black2\">Quantidade de Infra&ccedil;&otilde;es</span></td><td width=\"70%\" align=\"left\"><span class=\"texto_menor\">"
            + infracoes.length + "</span></td></tr></table>\n<table>");
        for (String infracao : infracoes)
        {
            String[] f = infracao.split(";");
            s.append("<tr><td style=\"width:10%\">" + f[0] + "</td><td style=\"width:20%;\">" + f[1] + "</td><td style=\"width:15%\">" + f[2]
                + "</td><td style=\"width:15%\">" + f[3] + "</td><td style=\"width:15%\">" + f[4] + "</td><td style=\"width:15%\">" + f[5] + "</td></tr>\n");
        }
        return s + "</table>";
    }

    /** The RENAVAM sheet of the last ficha issued: its ninth text line holds the ficha's number/year. */
    private byte[] planilhaRenavam() throws Exception
    {
        String placa = ultimaFicha;
        String[] linhas = { "GOVERNO DO ESTADO DE SAO PAULO", "DETRAN - DEPARTAMENTO ESTADUAL DE TRANSITO", "PLANILHA RENAVAM",
            "PLACA: " + placa + "  UF: " + v(placa, "uf"), "CHASSI: " + v(placa, "chassi"), "RENAVAM: " + v(placa, "renavam"),
            "MARCA/MODELO: " + v(placa, "marca"), "PROPRIETARIO: " + v(placa, "proprietario"),
            "BAIXA DE VEÍCULO " + fichas.get(placa).split(";")[0] };
        PDDocument documento = new PDDocument();
        PDPage pagina = new PDPage();
        documento.addPage(pagina);
        PDPageContentStream conteudo = new PDPageContentStream(documento, pagina);
        conteudo.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 11);
        for (int i = 0; i < linhas.length; i++)
        {
            conteudo.beginText();
            conteudo.newLineAtOffset(50, 740 - 20 * i);
            conteudo.showText(linhas[i]);
            conteudo.endText();
        }
        conteudo.close();
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        documento.save(saida);
        documento.close();
        return saida.toByteArray();
    }

    /** A PNG with a random code drawn on it. */
    private byte[] captcha() throws Exception
    {
        Random random = new Random();
        String codigo = Integer.toString(100000 + random.nextInt(900000), 36);
        BufferedImage imagem = new BufferedImage(160, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = imagem.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 50);
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < 8; i++)
            g.drawLine(random.nextInt(160), random.nextInt(50), random.nextInt(160), random.nextInt(50));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        g.drawString(codigo, 20, 36);
        g.dispose();
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        ImageIO.write(imagem, "png", saida);
        return saida.toByteArray();
    }

    /* ---------------- helpers ---------------- */

    /** One row: label cell and value cell; a width such as "25%" or a whole attribute such as colspan="3". */
    private static String c(String larguraRotulo, String rotulo, String larguraValor, String valor)
    {
        return "<tr><td" + atributo(larguraRotulo) + "><span class=\"texto_black2\">" + rotulo + "</span></td><td" + atributo(larguraValor)
            + "><span class=\"texto_menor\">" + valor + "</span></td></tr>\n";
    }

    /** One row per field of each item, under the given labels. */
    private static String linhas(String[] rotulos, String[] itens)
    {
        StringBuilder s = new StringBuilder();
        for (String item : itens)
        {
            String[] campos = item.split(";");
            for (int i = 0; i < rotulos.length; i++)
                s.append(c("40%", rotulos[i], "60%", campos[i]));
        }
        return s.toString();
    }

    private static String atributo(String largura)
    {
        if (largura.isEmpty())
            return "";
        return largura.contains("=") ? " " + largura : " width=\"" + largura + "\"";
    }

    private String v(String placa, String campo)
    {
        return dados.getProperty(placa + "." + campo, dados.getProperty("padrao." + campo, ""));
    }

    private String d(String cpf, String campo)
    {
        return dados.getProperty(cpf + "." + campo, dados.getProperty("padraoCondutor." + campo, ""));
    }

    private String[] lista(String chave, String campo)
    {
        String valor = dados.getProperty(chave + "." + campo, "");
        return valor.isEmpty() ? new String[0] : valor.split("\\|");
    }

    private String[] restricoes(String placa)
    {
        String[] r = (v(placa, "restricoes") + "||||").split("\\|", -1);
        return new String[] { r[0], r[1], r[2], r[3] };
    }

    /** The plate of the vehicle whose field equals the value; a null field means the plate itself. */
    private String buscar(String campo, String valor)
    {
        if (valor == null)
            return null;
        for (String placa : dados.getProperty("veiculos").split(","))
            if (valor.trim().equalsIgnoreCase(campo == null ? placa : v(placa, campo)))
                return placa;
        return null;
    }

    private String naoEncontrado()
    {
        return erroJs("[21] Veiculo nao encontrado na base estadual.");
    }

    private static String erroJs(String mensagem)
    {
        return "<script type=\"text/javascript\">errors[0]='" + mensagem + "';</script>";
    }

    private static byte[] html(String corpo)
    {
        return (CABECALHO + corpo + "\n</body></html>").getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> parametros(String texto) throws Exception
    {
        Map<String, String> p = new HashMap<String, String>();
        if (texto == null || texto.isEmpty())
            return p;
        for (String par : texto.split("&"))
        {
            int i = par.indexOf('=');
            if (i > 0)
                p.put(par.substring(0, i), URLDecoder.decode(par.substring(i + 1), "ISO-8859-1"));
        }
        return p;
    }
}
